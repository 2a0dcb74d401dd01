package app.core.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyAdapterTest {

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    static class TextAdapter extends BaseRecyAdapter<Holder, String> {
        TextAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public int layoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public Holder onCreateViewHolder(View view) {
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position, String s) {
            ((TextView) holder.itemView).setText(s);
        }
    }

    private String tapped;

    @Test
    public void rowsAreBoundAndATapGivesThatRowsItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Copied into an ArrayList because the list returned by Arrays.asList cannot be removed
        // from.
        List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));
        // The adapter is given this same list, so removing from it below changes what the adapter
        // holds.
        TextAdapter adapter = new TextAdapter(items);
        adapter.setOnRecyclerListener(new BaseRecyAdapter.OnRecyclerListener<String>() {
            @Override
            public void onItemClick(View view, String s) {
                tapped = s;
            }
        });
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // Rows are laid out in item order, so the third child shows "c".
        assertEquals("c", ((TextView) list.getChildAt(2)).getText().toString());
        View rowB = list.getChildAt(1);
        rowB.performClick();
        assertEquals("b", tapped);

        // The row of "b" moves up without being bound again.
        items.remove(0);
        adapter.notifyItemRemoved(0);
        shadowOf(Looper.getMainLooper()).idle();
        rowB.performClick();
        // Still "b" only if the tap looks up the holder's current position.
        assertEquals("b", tapped);
    }
}
