package com.gardavik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
import com.gardavik.attendance2.AuthRepository;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.gardavik.util.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        StringUtils.token = null;
        AuthRepository.resetInstance(RuntimeEnvironment.getApplication());
    }

    static Activity openAddressBook() throws Exception {
        AppScreens.signIn("ravi", "ravi@123");
        Activity book = Robolectric.buildActivity(AddressBookActivity.class,
                AddressBookActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = book.findViewById(R.id.rv_contacts);
        AppScreens.waitFor(() -> list.getAdapter().getItemCount() == 2);
        return book;
    }

    @Test
    public void listsTheCompanysEmployeesAndFindsOneByName() throws Exception {
        Activity book = openAddressBook();
        RecyclerView list = book.findViewById(R.id.rv_contacts);
        assertEquals(2, list.getAdapter().getItemCount());

        ((EditText) book.findViewById(R.id.et_searchbar_search)).setText("asha");
        AppScreens.waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        assertEquals("[Asha Verma, EMP101, 9820012345]", AppScreens.texts(list.getChildAt(0)).toString());
    }

    @Test
    public void aSearchNobodyMatchesSaysSo() throws Exception {
        Activity book = openAddressBook();
        RecyclerView list = book.findViewById(R.id.rv_contacts);
        ((EditText) book.findViewById(R.id.et_searchbar_search)).setText("9820067890");
        AppScreens.waitFor(() -> list.getAdapter().getItemCount() == 1);

        ((EditText) book.findViewById(R.id.et_searchbar_search)).setText("zzz");
        AppScreens.waitFor(() -> list.getAdapter().getItemCount() == 0);
        TextView status = book.findViewById(R.id.tv_infoNoContentSub);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertTrue(status.getText().toString().contains("zzz"));
    }
}
