package com.quavafen.callmodule.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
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

/** Contact-theme list (#9 job 4): the modify list shows one row per contact, with name and number. */
@RunWith(RobolectricTestRunner.class)
public class ContactAdapterTest {

    @Test
    public void modifyListShowsEachContact() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<ContactInfo> contacts = List.of(
                new ContactInfo("1", "Alice", "10086", "Theme A", 1, false, "A", ""),
                new ContactInfo("2", "Bob", "10010", "", 0, false, "B", ""));
        ContactAdapter adapter = ContactAdapter.Companion.newInstance(contacts, 1 /* Type.MODIFY */, activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);

        assertEquals(2, adapter.getItemCount());
        assertEquals(2, list.getChildCount());
        TextView name = list.getChildAt(0).findViewById(R.id.tv_name);
        TextView phone = list.getChildAt(0).findViewById(R.id.tv_phone_number);
        TextView state = list.getChildAt(0).findViewById(R.id.tv_state);
        assertEquals("Alice", name.getText().toString());
        assertEquals("10086", phone.getText().toString());
        assertEquals("Theme A", state.getText().toString());
        assertEquals("Bob", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }
}
