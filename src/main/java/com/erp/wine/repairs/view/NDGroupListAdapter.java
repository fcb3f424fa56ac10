/*
 * Binds a two-level list of repair bills: group rows come from groupData maps with "imgsource" and
 * "groupname", and child rows come from childData maps keyed by bill fields. It serves both as the
 * expandable list's adapter and as the header adapter for NDGroupListView, which asks it for a
 * header state and to draw the pinned header for a position. Group and child rows are built from
 * inflated layouts cached in view holders. groupStatusMap keeps a per-group click status that the
 * list view sets and reads back.
 */
package com.erp.wine.repairs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.erp.wine.AppConfig;
import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.repairs.helper.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NDGroupListAdapter extends SimpleExpandableListAdapter implements NDGroupListView.NDGroupHeaderAdapter {
    private Context context;
    /**
     * The list view is asked whether a group is expanded when the header state is worked out.
     */
    private NDGroupListView listView;
    private List<? extends Map<String, ?>> groupData = null;
    private List<? extends List<? extends Map<String, ?>>> childData = null;
    /**
     * Click status per group position; a group never set reads back as 0.
     */
    private HashMap<Integer,Integer> groupStatusMap = new HashMap<Integer,Integer>();

    public NDGroupListAdapter(Context context, NDGroupListView listView,
                              List<? extends Map<String, ?>> groupData,
                              int groupLayout,
                              String[] groupFrom,
                              int[] groupTo,
                              List<? extends List<? extends Map<String, ?>>> childData,
                              int childLayout,
                              String[] childFrom,
                              int[] childTo) {
        super(context, groupData, groupLayout, groupFrom, groupTo, childData, childLayout, childFrom,
                childTo);
        this.context = context;
        this.listView = listView;
        // The data lists are kept here because getChildView and getGroupView read them directly
        // instead of through the parent's from/to mapping.
        this.groupData = groupData;
        this.childData = childData;
    }


    @Override
    public int getNDGroupHeaderState(int groupPosition, int childPosition) {
        // Returns 2 for the last child of a group, 0 for a collapsed group's own row
        // (childPosition -1), and 1 otherwise. For a group with 3 children, child 2 gives 2 and
        // child 0 gives 1. For an empty group the count minus one is -1, so its group row gives 2
        // before the collapsed check is reached.
        int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1
                && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        // A new row is inflated and its views looked up once; recycled rows reuse the holder kept
        // in the tag.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.repairs_billlist_itemview, null);
            holder = new ChildViewHolder();
            holder.txtMessage = (TextView)convertView.findViewById(R.id.txtMessage);
            holder.txtTime = (TextView)convertView.findViewById(R.id.txtSubmitTime);
            holder.imgPerson = (NDRoundImageView)convertView.findViewById(R.id.imgPersonImage);
            holder.txtUserInfo = (TextView)convertView.findViewById(R.id.txtUserInfo);
            holder.txtRepairType = (TextView)convertView.findViewById(R.id.txtRepairType);
            holder.txtBillID = (TextView)convertView.findViewById(R.id.txtBillID);

            convertView.setTag(holder);
        }
        else {
            holder = (ChildViewHolder)convertView.getTag();
        }
        // Missing keys show as empty text rather than throwing.
        Map<String, ?> mapItem = (Map<String, ?>)childData.get(groupPosition).get(childPosition);
        holder.txtMessage.setText(mapItem.get("Message") == null ? "" : mapItem.get("Message").toString());
        holder.txtTime.setText(mapItem.get("SubmitTime") == null ? "" : mapItem.get("SubmitTime").toString());

        String _ImagePath = mapItem.get("ImagePerson") == null ? "" : mapItem.get("ImagePerson").toString();
        if (_ImagePath != null && _ImagePath.length() > 0) {
            // The photo name fills the placeholders of the configured URL template ({2} and {3}
            // both get it). The thumbnail form of that URL is then handed to the image loader.
            _ImagePath = AppConfig.NEWS_IMAGE_COMMON_URL
                    .replace("{0}", "17")
                    .replace("{1}", "18600B")
                    .replace("{2}", _ImagePath)
                    .replace("{3}", _ImagePath);
            _ImagePath = FileUtils.getThumbImageUrl(_ImagePath);
            ImageLoader.getInstance().displayImage(_ImagePath, holder.imgPerson, AppVariable.INSTANCE.getImgLoaderOptions());
        }
        else {
            //网络图片不存在，则按维修类型使用本地图标
            Bitmap bitmap;
            // Any exception while looking up or decoding the type icon falls back to the main_fav8
            // drawable.
            try{
                String strType = mapItem.get("RepairType") == null ? "" : mapItem.get("RepairType").toString();
                int iResourceId = this.getImageIntegerByMType(strType);
                bitmap = BitmapFactory.decodeResource(this.context.getResources(), iResourceId);
            }
            catch (Exception ex) {
                bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.main_fav8);
            }
            holder.imgPerson.setImageBitmap(bitmap);
        }
        holder.txtUserInfo.setText(mapItem.get("UserInfo") == null ? "" : mapItem.get("UserInfo").toString());
        holder.txtBillID.setText(mapItem.get("BillID") == null ? "" : mapItem.get("BillID").toString());
        // Only the tag is set from RepairType, as the raw value or an empty string; the view's
        // text is left as the layout has it.
        holder.txtRepairType.setTag(mapItem.get("RepairType") == null ? "" : mapItem.get("RepairType"));
        return convertView;
    }

    @Override
    public void configureNDGroupHeader(View header, int groupPosition, int childPosition, int alpha)
    {
        // The header takes the same "imgsource" and "groupname" values as the group row.
        // "imgsource" must be the text of an integer resource id for Integer.valueOf to parse it.
        Map<String,String> groupData = (Map<String,String>)getGroup(groupPosition);
        ((ImageView)header.findViewById(R.id.groupIcon)).setImageResource(Integer.valueOf(groupData.get("imgsource")));
        ((TextView)header.findViewById(R.id.groupto)).setText(groupData.get("groupname"));
    }

    @Override
    public void setGroupClickStatus(int groupPosition, int status)
    {
        // Replaces any earlier status for this group.
        groupStatusMap.put(groupPosition, status);
    }

    @Override
    public int getGroupClickStatus(int groupPosition)
    {
        if (groupStatusMap.containsKey(groupPosition)) {
            return groupStatusMap.get(groupPosition);
        }
        else {
            return 0;
        }
    }

    @Override
    public View getGroupView(int groupPosition,
                             boolean isExpanded, View convertView, ViewGroup parent) {

        HeaderViewHolder holder = null;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.repairs_billlist_grouplist_group,
                    null);
            holder = new HeaderViewHolder();
            holder.imgIcon = (ImageView)convertView.findViewById(R.id.groupIcon);
            holder.txtTitle = (TextView)convertView.findViewById(R.id.groupto);
            convertView.setTag(holder);
        }
        else {
            holder = (HeaderViewHolder)convertView.getTag();
        }

        // Each group map must hold "imgsource" and "groupname"; a missing key makes toString fail
        // on null.
        Map<String, ?> mapHeaderInfo = groupData.get(groupPosition);
        if(isExpanded) {
            holder.imgIcon.setImageResource(Integer.valueOf(mapHeaderInfo.get("imgsource").toString()));
        }
        else {
            holder.imgIcon.setImageResource(Integer.valueOf(mapHeaderInfo.get("imgsource").toString()));
        }

        holder.txtTitle.setText(mapHeaderInfo.get("groupname").toString());
        return convertView;
    }

    /**  根据type 显示图片图标
     */
    private int getImageIntegerByMType(String mType)
    {
        // Maps repair type text to a drawable: "1" to "6" give main_fav1 to main_fav6, "8" gives
        // main_fav7, "7" gives ts_zc, and anything else, including an empty string, gives
        // main_fav8. mType must not be null.
        return mType.equals("1") ? R.drawable.main_fav1 :
                mType.equals("2") ? R.drawable.main_fav2 :
                        mType.equals("3") ? R.drawable.main_fav3 :
                                mType.equals("4") ? R.drawable.main_fav4 :
                                        mType.equals("5") ? R.drawable.main_fav5 :
                                                mType.equals("6") ? R.drawable.main_fav6 :
                                                        mType.equals("8") ? R.drawable.main_fav7 :
                                                                mType.equals("7") ? R.drawable.ts_zc :
                                                                        R.drawable.main_fav8;
    }

    /**
     * Caches the group row's icon and title views.
     */
    private class HeaderViewHolder
    {
        ImageView imgIcon;
        TextView txtTitle;
    }

    /**
     * Caches the child row's views so recycled rows skip findViewById.
     */
    private class ChildViewHolder
    {
        TextView txtMessage;
        TextView txtTime;
        NDRoundImageView imgPerson;
        TextView txtUserInfo;
        TextView txtRepairType;
        TextView txtBillID;
    }
}
