/*
 * Builds the emoji panel as a seven-column grid whose cells are the display symbols of
 * EmojiUtil.EMOJIS in table order, followed by one delete cell. A click becomes an EventBus post.
 * The last cell posts a delete event. Any other cell posts a click event carrying the bracketed
 * name at the same index of EMOJIS, so the grid order and the table order must stay aligned.
 */
package com.selvitec.livelibrary.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.selvitec.livelibrary.model.bean.Emoji;
import com.selvitec.livelibrary.model.event.EmojiClickEvent;
import com.selvitec.livelibrary.model.event.EmojiDeleteEvent;
import com.selvitec.livelibrary.util.EmojiUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：点表情发 EmojiClickEvent，点最后的删除键发 EmojiDeleteEvent
 */
public class HnEmojiFragment extends Fragment {

    private static final String DELETE = "⌫";

    public static HnEmojiFragment Instance() {
        return new HnEmojiFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cell index i equals EMOJIS index i for every emoji, which the click handler relies on.
        // The delete cell lands at EMOJIS.length, which is 24 with the current table, giving 25
        // cells in four rows of seven.
        final List<String> items = new ArrayList<>();
        for (String[] e : EmojiUtil.EMOJIS) items.add(e[1]);
        items.add(DELETE);
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(7);
        // Converts 8 dp to pixels, e.g. 16 px at density 2.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        grid.setPadding(pad, pad, pad, pad);
        grid.setVerticalSpacing(pad);
        grid.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The stock simple_list_item_1 layout is a single TextView, which makes this cast
                // hold.
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(24);
                return tv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checked before indexing EMOJIS, whose length is one less than items, so the
                // delete position never indexes past the table.
                if (position == items.size() - 1) {
                    EventBus.getDefault().post(new EmojiDeleteEvent());
                } else {
                    EventBus.getDefault().post(new EmojiClickEvent(new Emoji(EmojiUtil.EMOJIS[position][0])));
                }
            }
        });
        return grid;
    }
}
