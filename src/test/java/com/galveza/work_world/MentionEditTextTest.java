/*
 * Tests the mention-aware edit text through its span list. withMention builds a box holding some
 * text, an "@name " run and one span record, and each test then edits the Editable directly and
 * checks both the text and the span list. The span bookkeeping must therefore follow edits made
 * through getText(), not only key input.
 */
package com.galveza.work_world;

import com.altano.appresource.entity.OrgColleaguesEntity;
import com.galveza.work_world.view.AYWordTalkEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The compose box's @-mentions: a mention moves with the text typed before it, goes
 * away whole when the user deletes into it, and typing "@" asks for the org picker.
 */
@RunWith(RobolectricTestRunner.class)
public class MentionEditTextTest {

    private static AYWordTalkEditText withMention(String before, String name) {
        AYWordTalkEditText edit = new AYWordTalkEditText(RuntimeEnvironment.getApplication());
        edit.setFullTextInput(before + "@" + name + " ");
        AYWordTalkEditText.SpannBean bean = new AYWordTalkEditText.SpannBean();
        bean.setStart(before.length());
        bean.setEnd(before.length() + name.length());
        OrgColleaguesEntity who = new OrgColleaguesEntity();
        List<String> names = new ArrayList<>();
        names.add(name);
        who.setName(names);
        bean.setData(who);
        edit.addSpannBean(bean);
        return edit;
    }

    @Test
    public void textTypedBeforeAMentionMovesIt() {
        AYWordTalkEditText edit = withMention("hi ", "Li");
        // Inserting three characters at 0 must shift both ends by three, from 3 and 5 to 6 and 8,
        // while the text keeps the mention intact.
        edit.getText().insert(0, "oh ");
        assertEquals("oh hi @Li ", edit.getText().toString());
        assertEquals(6, edit.getSpannBeanList().get(0).getStart());
        assertEquals(8, edit.getSpannBeanList().get(0).getEnd());
    }

    @Test
    public void deletingIntoAMentionRemovesItWhole() {
        // In "hi @Lily " the span is 3 to 7, and index 7 is the final "y". Deleting 7 to 8 reaches
        // into the mention, so all of "@Lily" goes, leaving "hi " plus the trailing space and an
        // empty span list.
        AYWordTalkEditText edit = withMention("hi ", "Lily");
        // backspace on the last letter of the name
        edit.getText().delete(7, 8);
        assertEquals("hi  ", edit.getText().toString());
        assertTrue(edit.getSpannBeanList().isEmpty());
    }

    @Test
    public void typingAnAtSignAsksForThePicker() {
        AYWordTalkEditText edit = new AYWordTalkEditText(RuntimeEnvironment.getApplication());
        List<Character> typed = new ArrayList<>();
        edit.setTextWatcher(new AYWordTalkEditText.TalkTextWatcher() {
            @Override
            public void onCharInput(char atChar) {
                typed.add(atChar);
            }

            @Override
            public void afterTextChanged(android.text.Editable editable) {
            }
        });
        edit.getText().append("a");
        edit.getText().append("@");
        // Every appended character reaches onCharInput in order, not only "@", so the list holds
        // both.
        assertEquals(List.of('a', '@'), typed);
        // a restored draft does not count as typing
        edit.setFullTextInput("@someone");
        // setFullTextInput must not call onCharInput, so the count stays at two even though the
        // restored text starts with "@".
        assertEquals(2, typed.size());
    }
}
