/*
 * Drives the feedback flow through Robolectric: the type screen starts the commit screen by
 * intent, the test types an opinion, taps commit and waits for the request, then reads what the
 * service holds. Each test counts the service's feedback entries before committing, so it checks
 * only what its own commit adds, whatever earlier tests left behind.
 */
package com.seltevel.qianxingdata.forth;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.seltevel.qianxingdata.AppTest;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.forth.activity.FeedbackActivity;
import com.seltevel.qianxingdata.forth.activity.FeedbackCommitActivity;

import mobileappservice.Data;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeedbackActivityTest extends AppTest {

    /**
     * Always picks the second opinion type. The returned activity lets a test tell a sent opinion
     * (the commit screen is finishing) from a refused one (it stays open).
     */
    private FeedbackCommitActivity commit(String opinion) {
        FeedbackActivity types = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        types.findViewById(R.id.opinion_2).performClick();
        // The click only starts the commit screen, so the started intent is taken and replayed
        // into a new activity, carrying whatever extras the type screen put on it.
        Intent intent = nextStarted();
        assertEquals(FeedbackCommitActivity.class.getName(), intent.getComponent().getClassName());
        FeedbackCommitActivity activity = Robolectric.buildActivity(FeedbackCommitActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edit_opinion)).setText(opinion);
        activity.findViewById(R.id.opinion_commit).performClick();
        // Waits for the submit request, so the service's list and any toast are settled before the
        // assertions run.
        awaitRequests();
        return activity;
    }

    @Test
    public void feedbackOfTheChosenTypeIsKeptByTheService() {
        // The commit screen reads the user name from this preference; commit() writes it
        // synchronously before the screen is built.
        context().getSharedPreferences("USERNAME", Context.MODE_PRIVATE).edit().putString("USERNAME", "admin").commit();
        int before = service.getData().getFeedback().size();
        assertTrue(commit("图表加载慢").isFinishing());
        assertEquals(before + 1, service.getData().getFeedback().size());
        // The new entry is appended at index before, e.g. three earlier entries put it at index 3.
        Data.Feedback kept = service.getData().getFeedback().get(before);
        assertEquals(context().getString(R.string.opinion2), kept.getOpinionType());
        assertEquals("图表加载慢", kept.getOpinion());
        assertEquals("admin", kept.getUserName());
    }

    @Test
    public void emptyOpinionIsNotSent() {
        int before = service.getData().getFeedback().size();
        assertFalse(commit("").isFinishing());
        assertEquals("请输入意见内容", latestToast());
        assertEquals(before, service.getData().getFeedback().size());
    }
}
