/*
 * Builds a PromptAdapter over two prompts with a listener that records taps, then binds a holder
 * for position 1. The chip must show "Gift ideas", and clicking it must report exactly that
 * prompt, once.
 */
package com.norvazo.beenlovememory.chatbot;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromptAdapterTest {

    @Test
    public void chipShowsItsPromptAndTapReportsIt() {
        List<String> tapped = new ArrayList<>();
        PromptAdapter adapter = new PromptAdapter(Arrays.asList("Date ideas", "Gift ideas"), tapped::add);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        PromptAdapter.PromptViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        // Binding position 1 rather than 0 shows that the holder takes its text from the bound
        // position.
        adapter.onBindViewHolder(holder, 1);
        assertEquals("Gift ideas", holder.tvPrompt.getText().toString());
        holder.itemView.performClick();
        assertEquals(Arrays.asList("Gift ideas"), tapped);
    }
}
