/*
 * Binds ContactAdapter, built by its companion newInstance from a contact list, a type code and a
 * host activity, inside a real RecyclerView laid out at 1080×1920 so that rows are created. The
 * first test reads the texts of the row the layout produced and of a row made by hand with
 * createViewHolder and bindViewHolder. The second test builds a modify adapter and then a select
 * adapter on another activity, and checks that the modify row's button still acts on the page
 * given to its own adapter.
 */
package com.quavafen.callmodule.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.quavafen.callmodule.R;
import com.quavafen.callmodule.data.model.ContactInfo;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Contact-theme list: the modify list shows one row per contact, with name and number. */
@RunWith(RobolectricTestRunner.class)
public class ContactAdapterTest {

    @Test
    public void modifyListShowsEachContact() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<ContactInfo> contacts = List.of(
                new ContactInfo("1", "Alice", "10086", "Theme A", 1, false, "A", ""),
                new ContactInfo("2", "Bob", "10010", "", 0, false, "B", ""));
        // The third argument is the page this adapter works for; the second test relies on each
        // adapter keeping its own.
        ContactAdapter adapter = ContactAdapter.Companion.newInstance(contacts, 1 /* Type.MODIFY */, activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measuring and laying out makes the RecyclerView create and bind rows for the visible
        // positions, so getChildAt(0) is the first contact's row.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);

        assertEquals(2, adapter.getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Alice", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("10086", ((TextView) first.findViewById(R.id.tv_phone_number)).getText().toString());
        assertEquals("Theme A", ((TextView) first.findViewById(R.id.tv_state)).getText().toString());
        // A holder made by hand and bound to position 1 reads the second contact without depending
        // on how many rows fit on screen.
        BaseViewHolder second = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(second, 1);
        assertEquals("Bob", ((TextView) second.getView(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aSelectListMadeLaterLeavesTheModifyListAsItIs() {
        FragmentActivity modifyPage = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentActivity selectPage = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<ContactInfo> contacts = List.of(new ContactInfo("1", "Alice", "10086", "Theme A", 1, false, "A", ""));
        ContactAdapter modify = ContactAdapter.Companion.newInstance(contacts, 1 /* Type.MODIFY */, modifyPage);
        // The select adapter is thrown away; the test checks that making it leaves the modify
        // adapter's page untouched.
        ContactAdapter.Companion.newInstance(contacts, 0 /* Type.SELECT */, selectPage);

        RecyclerView list = new RecyclerView(modifyPage);
        list.setLayoutManager(new LinearLayoutManager(modifyPage));
        BaseViewHolder row = modify.createViewHolder(list, 0);
        modify.bindViewHolder(row, 0);
        assertEquals("Theme A", ((TextView) row.getView(R.id.tv_state)).getText().toString());
        // The modify button of the first adapter's row must finish modifyPage, the page that
        // adapter was made with, and not the page given to the later adapter.
        row.getView(R.id.btn_modify).performClick();
        assertTrue(modifyPage.isFinishing());
        assertFalse(selectPage.isFinishing());
    }
}
