/*
 * A ViewSwitcher whose screens are ListViews filled from maps of row data, with animated moves
 * forward and back. initSwitcher must run first: it installs the factory that creates the
 * ListViews and stores the row layout, view ids, map keys and four animation ids that the adapter
 * and the show methods read. setViewData puts a new adapter on whichever ListView is current. The
 * index field counts moves so that showScreenByIndex can choose a direction.
 */
package nd.erp.android.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NDListSwitcher extends ViewSwitcher {
    private Context context;
    private int index;
    private int itemResID;
    /**
     * View ids inside the row layout: [0] title, [1] time, [2] state image, [3] the view shown on
     * ordinary rows, [4] the view shown on the last row.
     */
    private int[] resNames;
    /**
     * Map keys for the title text, the time text and the image resource id, in that order.
     */
    private String[] dataNames;
    private ListView view; /* 当前只包含一个ListView */
    /**
     * Animation ids: [0] and [1] are the in and out animations for moving forward, and [2] and [3]
     * are for moving back.
     */
    private int[] anims;

    public ListView getView() {
        return view;
    }

    /**
     * A null list becomes an empty one, so the adapter's getCount returns 0. The adapter goes on
     * the current ListView, which after a move is not the one used before.
     */
    public void setViewData(List<Map<String, Object>> data) {
        List<Map<String, Object>> tempListData;
        if (data == null) {
            tempListData = new ArrayList<Map<String, Object>>();
        } else {
            tempListData = data;
        }
        this.view = (ListView) this.getCurrentView();
        ListAdapter listAdapter = new ListAdapter(tempListData, context);
        this.view.setAdapter(listAdapter);
    }

    public int getIndex() {
        return index;
    }

    public NDListSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NDListSwitcher(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * setFactory has the factory create both child views at once, so getCurrentView returns one
     * straight away. The factory must make ListViews, or the cast fails.
     */
    public void initSwitcher(ViewFactory factory, int itemResID, String[] dataNames, int[] resNames, int anim[], List<Map<String, Object>> data) {
        this.index = 0;
        this.setFactory(factory);
        this.itemResID = itemResID;
        this.dataNames = dataNames;
        this.resNames = resNames;
        this.anims = anim;
        this.view = (ListView) this.getCurrentView();
        if (data != null) {
            ListAdapter listAdapter = new ListAdapter(data, context);
            this.view.setAdapter(listAdapter);
        }
    }


    public void setTouchListener(OnTouchListener listener) {
        this.setOnTouchListener(listener);
    }

    public void showNextScreen() {
        index++;
        this.setInAnimation(AnimationUtils.loadAnimation(context, anims[0]));
        this.setOutAnimation(AnimationUtils.loadAnimation(context, anims[1]));
        this.showNext();
    }

    public void showPreviousScreen() {
        index--;
        this.setInAnimation(AnimationUtils.loadAnimation(context, anims[2]));
        this.setOutAnimation(AnimationUtils.loadAnimation(context, anims[3]));
        this.showPrevious();
    }

    /**
     * Moves only one screen, whatever the target. For example, going from 1 to 3 shows the next
     * screen once and then sets index to 3. An equal index also moves forward.
     */
    public void showScreenByIndex(int index) {
        if (index < this.index) {
            showPreviousScreen();
        } else {
            showNextScreen();
        }
        this.index = index;
    }

    public class ListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        List<Map<String, Object>> listData;

        public ListAdapter(List<Map<String, Object>> data, Context context) {
            this.listData = data;
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return listData.size();
        }

        public Object getItem(int position) {
            return listData.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * The last position is a footer row: it shows resNames[4], hides resNames[3] and fills no
         * text. So with 5 maps, only the first 4 fill title, time and image. Rows are recycled, so
         * each branch sets both visibilities.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(itemResID, null);
            }
            if (position != listData.size() - 1) {
                convertView.findViewById(resNames[3]).setVisibility(View.VISIBLE);
                convertView.findViewById(resNames[4]).setVisibility(View.GONE);
                TextView txvTitle = (TextView) convertView.findViewById(resNames[0]);
                TextView txvTime = (TextView) convertView.findViewById(resNames[1]);
                ImageView imgState = (ImageView) convertView.findViewById(resNames[2]);
                txvTitle.setText((String) listData.get(position).get(dataNames[0]));
                txvTime.setText((String) listData.get(position).get(dataNames[1]));
                // The map value must be an Integer resource id; if the key is missing, unboxing
                // null throws.
                imgState.setImageResource((Integer) listData.get(position).get(dataNames[2]));
            } else {
                convertView.findViewById(resNames[4]).setVisibility(View.VISIBLE);
                convertView.findViewById(resNames[3]).setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
