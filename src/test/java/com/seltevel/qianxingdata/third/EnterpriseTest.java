package com.seltevel.qianxingdata.third;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.seltevel.qianxingdata.AppTest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the enterprise screens' tests: the stand-in's own answer to a request, and taps on
 * the view that shows a text.
 */
public abstract class EnterpriseTest extends AppTest {

    /** Drags a finger down (or up) a view and waits for the requests that follow. */
    protected void drag(View view, float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, 50, toY, 0));
        awaitRequests();
    }

    /** Bytes the stand-in sends for a URL, with the form fields (name, value, ...) as a POST. */
    protected static byte[] fetch(String url, String... form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form.length > 0) {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return bytes.toByteArray();
    }

    /** The "message" the stand-in answers to an endpoint with these form fields. */
    protected static JsonElement answer(String endpoint, String... form) throws Exception {
        return new JsonParser().parse(new String(fetch(service.getAddress() + endpoint, form), "UTF-8"))
                .getAsJsonObject().get("message");
    }

    /** One key of every object of a list answer. */
    protected static List<String> values(JsonElement list, String key) {
        List<String> values = new ArrayList<>();
        for (JsonElement item : list.getAsJsonArray()) {
            values.add(item.getAsJsonObject().get(key).getAsString());
        }
        return values;
    }

    /** The shown view with this text that a tap hits: the topmost one (later children first). */
    protected static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? (TextView) view : null;
    }

    /**
     * Taps the view showing the text: the nearest view up from it with a click listener takes the
     * tap, or else the list it is a row of.
     */
    protected void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            AbsListView list = (AbsListView) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        awaitRequests();
    }

    /** The text of one view of every row of the list, as its adapter shows the row. */
    protected static List<String> rows(RecyclerView list, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }
}
