/*
 * Robolectric test of the enterprise detail screen opened for CorpID 12. The details tab must show
 * the fields, synopsis and certificate image of the service's GetEnterpriseInfo answer. The
 * equipment tab must show one row per listed equipment, checked against that item's own
 * GetEnergyEquipmentInfo answer.
 */
package com.seltevel.qianxingdata.third;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.third.activity.EnterpriseInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class EnterpriseInfoActivityTest extends EnterpriseTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsTabShowsTheDataAndImageAndEquipmentTabTheEquipment() throws Exception {
        // The same two extras that the query screen puts on a row's intent.
        Intent intent = new Intent(context(), EnterpriseInfoActivity.class)
                .putExtra("CorpID", "12").putExtra("CorpName", "贵阳云岩集中供热有限公司");
        EnterpriseInfoActivity activity = Robolectric.buildActivity(EnterpriseInfoActivity.class, intent).setup().get();
        awaitRequests();
        JsonObject info = answer("GetEnterpriseInfo", "CropID", "12").getAsJsonObject();
        View screen = activity.getWindow().getDecorView();
        assertEquals("贵阳云岩集中供热有限公司", text(screen, R.id.text_enprise_name));
        // keys and ids run in parallel: the value under keys[i] must show in the view ids[i].
        String[] keys = {"CorpName", "CorpMan", "TinkMan", "Address", "TelPhone", "Email"};
        int[] ids = {R.id.textview_corp_name, R.id.textview_corpman, R.id.textview_tinkman, R.id.textview_address,
                R.id.textview_telPhone, R.id.textview_email};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(info.get(keys[i]).getAsString(), text(screen, ids[i]));
        }
        // The answer wraps the synopsis in <p> tags that the screen does not show; the pattern
        // removes only opening and closing p tags.
        assertEquals(info.get("CorpSynopsis").getAsString().replaceAll("</?p>", ""), text(screen, R.id.textview_corp_synopsis));
        // the certificate as the stand-in serves it: a PNG's width is at byte 16
        byte[] png = fetch(info.get("CertImageURL").getAsString());
        ImageView image = (ImageView) activity.findViewById(R.id.imageview);
        // ByteBuffer reads big-endian by default, as a PNG stores its width; the check holds only
        // if the screen's bitmap keeps the image's own width.
        assertEquals(ByteBuffer.wrap(png, 16, 4).getInt(), ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        tap(screen, "高耗能设备");
        List<String> expected = new ArrayList<>();
        for (JsonElement item : info.get("EnergyEquipmentList").getAsJsonArray()) {
            String id = item.getAsJsonObject().get("EquipmentID").getAsString();
            // Each equipment's name and rated power come from a request of its own, not from the
            // list in the details answer.
            JsonObject equipment = answer("GetEnergyEquipmentInfo", "EquipmentID", id).getAsJsonObject();
            expected.add(equipment.get("EquipmentName").getAsString() + " " + equipment.get("RatePower").getAsString());
        }
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        List<String> shown = new ArrayList<>();
        List<String> powers = rows(list, R.id.textview_equipment_ratePower);
        for (String name : rows(list, R.id.textview_equipment_name)) {
            // shown.size() is the index of the current row, so each name is paired with the power
            // from the same row.
            shown.add(name + " " + powers.get(shown.size()));
        }
        // rows come in the order the answers arrive
        Collections.sort(expected);
        Collections.sort(shown);
        assertEquals(expected, shown);
    }
}
