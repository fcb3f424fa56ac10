/*
 * Binds a caller-supplied list of maps to product rows: store name, product name, promotion
 * labels, distance, current and struck-through original price, sold count and a picture loaded by
 * Universal Image Loader. The caller picks a row with setSelectPosition and then refreshes the
 * list. On that redraw, getView expands an operation panel on the selected row. Its three areas
 * open the detail screen, start a phone call, or post a message with the product id to the Handler
 * given to the constructor. Recycled views are reset field by field on every bind, so no row keeps
 * another row's state.
 */
package com.erp.wine.jiu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.jiu.JIUProductDetailActivity;
import com.erp.wine.jiu.bz.bzJIUHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.erp.android.util.ToastHelper;

public class JIUProductListAdapter extends BaseAdapter{

	private View view;
	
	/**
	 * The constructor overwrites this with the caller's list reference, so later changes the
	 * caller makes to that list appear through getCount and getItem once the list view refreshes.
	 */
	private List<Map<String, Object>> lstItems = new ArrayList<Map<String ,Object>>();
	private Context contextView;
	/**
	 * -1 matches no row, so no operation panel is expanded until setSelectPosition chooses one.
	 */
	private int selectPosition=-1;
	
	private bzJIUHelper JIUHelper=new bzJIUHelper();
	/**
	 * Receives message what=101 with the product id when the online order area of the expanded row
	 * is tapped.
	 */
	private Handler myHanlder;
		
	/**
	 * 初始化必要的参数
	 */
	public JIUProductListAdapter(Context context,List<Map<String, Object>> mapListView,Handler Hanlder)
	{
		contextView=context;
		lstItems=mapListView;
		this.myHanlder=Hanlder;
	}
	
	@Override
	public int getCount() {
		// The list given to the constructor must not be null, since size is called on it directly.
		return lstItems.size();
	}

	@Override
	public Object getItem(int position) {
		return lstItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so a row's id changes when items before it are inserted or
		// removed.
		return position;
	}
	
	public void setSelectPosition(int position)
	{
		// Only stores the index; nothing here redraws, so getView applies it only when the list is
		// refreshed, for example through notifyDataSetChanged.
		selectPosition=position;
	}

	@Override
	public View getView(final int position, View convertView,ViewGroup parent) {
		
		ViewHolder holder;
		// Inflation happens only when no view is recycled; the holder caches the child lookups in
		// the row's tag so recycled rows skip findViewById.
		if(convertView==null)
		{
		    convertView=LayoutInflater.from(contextView).inflate(R.layout.jiu_product_item, null);
		    holder = new ViewHolder();
		    holder.imgTopStore=(ImageView) convertView.findViewById(R.id.imgTopStore);
		    holder.imgProduct=(ImageView) convertView.findViewById(R.id.imgProduct);
		    holder.imgMian=(ImageView) convertView.findViewById(R.id.imgMian);
		    holder.imgDisstant=(ImageView) convertView.findViewById(R.id.imgDisstant);
		    holder.txtStoreName=(TextView) convertView.findViewById(R.id.txtStoreName);
		    // The layout's default store-name color is saved once per inflated row so non-top
		    // stores can be reset to it after a recycled view was tinted for a top store.
		    holder.storeNameColor=holder.txtStoreName.getCurrentTextColor();
		    holder.txtProductName=(TextView) convertView.findViewById(R.id.txtProductName);
		    holder.txtDown=(TextView) convertView.findViewById(R.id.txtDown);
		    holder.txtCut=(TextView) convertView.findViewById(R.id.txtCut);
		    holder.txtDisstant=(TextView) convertView.findViewById(R.id.txtDisstant);
		    holder.txtSoldPrice=(TextView) convertView.findViewById(R.id.txtSoldPrice);
		    holder.txtOPrice=(TextView) convertView.findViewById(R.id.txtOPrice);
		    holder.txtSoldNumber=(TextView) convertView.findViewById(R.id.txtSoldNumber);
		    holder.lytOperate=(LinearLayout) convertView.findViewById(R.id.lytOperate);
		    holder.lytDetail=(RelativeLayout) convertView.findViewById(R.id.lytDetail);
		    holder.lytPhoneOrder=(RelativeLayout) convertView.findViewById(R.id.lytPhoneOrder);
		    holder.lytLineOrder=(RelativeLayout) convertView.findViewById(R.id.lytLineOrder);
		    
		    
		    convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
			
		//单条项目数据
		Map<String,Object> mapItem=(Map<String,Object>)getItem(position);
		//TopStore
		String sTopStore=mapItem.get("topstore")==null?"":mapItem.get("topstore").toString();
		//Mian
		String sMianYuyue=mapItem.get("mianyy")==null?"":mapItem.get("mianyy").toString();
		//Store name
		String sStoreName=mapItem.get("storename")==null?"":mapItem.get("storename").toString();
		//Product name
		String sProductName=mapItem.get("productname")==null?"":mapItem.get("productname").toString();
		//downinfo
		String sDownInfo=mapItem.get("downinfo")==null?"":mapItem.get("downinfo").toString();
		//cutinfo
		String sCutInfo=mapItem.get("cutinfo")==null?"":mapItem.get("cutinfo").toString();
		//disstance
		String sDistant=mapItem.get("disstance")==null?"":mapItem.get("disstance").toString();
		//Price
		String sPrice=mapItem.get("price")==null?"":mapItem.get("price").toString();
		//OPrice
		String sOPrice=mapItem.get("oprice")==null?"":mapItem.get("oprice").toString();
		//Number
		String sNumber=mapItem.get("num")==null?"":mapItem.get("num").toString();
		//StoreID
		String sStoreID=mapItem.get("storeid")==null?"":mapItem.get("storeid").toString();
		//StorePhone
		String sStorePhone=mapItem.get("phone")==null?"":mapItem.get("phone").toString();
		//ProductID
		String sProductID=mapItem.get("productid")==null?"":mapItem.get("productid").toString();
		
		//顶级店
		if("True".equals(sTopStore))
		{
			// Top store only when the value is exactly the string True; lower-case true or a
			// missing key (read as an empty string) takes the else branch.
			holder.imgTopStore.setVisibility(View.VISIBLE);
			holder.txtStoreName.setTextColor(Color.parseColor("#f12354"));
		}
		else
		{
			holder.imgTopStore.setVisibility(View.GONE);
			// Restoring the saved color is needed because a recycled view keeps the tint a
			// previous top-store row set.
			holder.txtStoreName.setTextColor(holder.storeNameColor);
		}
		
		//免预约
		if("1".equals(sMianYuyue))
		{
			// Shown only for a mianyy value of exactly 1.
			holder.imgMian.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.imgMian.setVisibility(View.GONE);
		}
		
		holder.txtStoreName.setText(sStoreName);
		holder.txtProductName.setText(sProductName);
		
		// Empty text hides the label instead of leaving a blank gap; a hidden label may still hold
		// an earlier row's text.
		if(sDownInfo!=null && sDownInfo.length()>0)
		{
			holder.txtDown.setText(sDownInfo);
			holder.txtDown.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.txtDown.setVisibility(View.GONE);
		}
		if(sCutInfo!=null && sCutInfo.length()>0)
		{
			holder.txtCut.setText(sCutInfo);
			holder.txtCut.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.txtCut.setVisibility(View.GONE);
		}
		
		holder.txtDisstant.setText(sDistant);
		// The yuan sign is prefixed even when the price is empty, leaving just the sign.
		holder.txtSoldPrice.setText("￥"+sPrice);
		// Hidden when the original price is empty or exactly the string 0; a value such as 0.00 is
		// still shown.
		if(sOPrice==null || sOPrice.length()==0 || "0".equals(sOPrice))
		{
			holder.txtOPrice.setVisibility(View.GONE);
		}
		else
		{
			holder.txtOPrice.setVisibility(View.VISIBLE);
		}
		
		// OR-ing keeps the paint's other flags; repeating this on every bind leaves the flags
		// unchanged after the first time.
		holder.txtOPrice.getPaint().setFlags(holder.txtOPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.txtOPrice.setText("￥"+sOPrice);
		
		holder.txtSoldNumber.setText(sNumber);
		
		
		//产品图片
		String sPicImgpath=mapItem.get("pic")==null?"":mapItem.get("pic").toString();
		// The raw pic value goes through bzJIUHelper.getFileFullUrl, and the null and empty check
		// below applies to that result.
		sPicImgpath=bzJIUHelper.getFileFullUrl(sPicImgpath);
		
		// The default drawable is decoded on every bind but used only when there is no picture
		// path.
		Bitmap cachepreview = BitmapFactory.decodeResource(contextView.getResources(),R.drawable.jiu_product_default);
		if(sPicImgpath!=null && sPicImgpath.length()>0)
		{
			// The loader fetches the image asynchronously into the ImageView using the app-wide
			// display options.
			ImageLoader.getInstance().displayImage(sPicImgpath,holder.imgProduct,AppVariable.INSTANCE.getImgLoaderOptions());
		}
		else
		{
			holder.imgProduct.setImageBitmap(cachepreview);
		}
		
		// The panel expands only for the selected row, and only if this view currently shows it
		// collapsed. If the same view is rebound for the selected row while its panel is visible,
		// the else branch hides it.
		if (position == selectPosition && holder.lytOperate.getVisibility()==View.GONE) 
		{
			holder.lytOperate.setVisibility(View.VISIBLE);
			// Listeners are attached only when the panel opens. The final position is captured, so
			// each click reads the map at that index when it happens.
			holder.lytDetail.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String sTempProductID="";
					//单条项目数据
					Map<String,Object> mapProductItem=(Map<String,Object>)getItem(position);
					// A List get call throws for a bad index rather than returning null, so this
					// check covers only a null element stored in the list.
					if(mapProductItem!=null)
					{
						//productid
						sTempProductID=mapProductItem.get("productid")==null?"":mapProductItem.get("productid").toString();
						// The detail screen receives the id as the productid extra; a missing id
						// is sent as an empty string.
						Intent intent=new Intent(contextView,JIUProductDetailActivity.class);
						intent.putExtra("productid", sTempProductID);
						contextView.startActivity(intent);
					}
				}
			});
			
			holder.lytPhoneOrder.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//单条项目数据
					Map<String,Object> mapProductItem=(Map<String,Object>)getItem(position);
					if(mapProductItem!=null)
					{
						String sTempPhoneNumber="";
						sTempPhoneNumber=mapProductItem.get("phone")==null?"":mapProductItem.get("phone").toString();
						if(sTempPhoneNumber.length()>0)
						{
							// ACTION_CALL dials at once rather than opening the dialer, which on
							// Android requires the CALL_PHONE permission.
							Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+sTempPhoneNumber));
							contextView.startActivity(intent);
						}
						else
						{
							// With no phone value, a long toast tells the user that this store
							// does not support phone orders.
							ToastHelper.displayToastLong(contextView, "对不起，该商家不支持电话下单");
						}
					}
				}
			});
			
			holder.lytLineOrder.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String sTempProductID="";
					//单条项目数据
					Map<String,Object> mapProductItem=(Map<String,Object>)getItem(position);
					if(mapProductItem!=null)
					{
						//productid
						sTempProductID=mapProductItem.get("productid")==null?"":mapProductItem.get("productid").toString();
						// Online ordering is left to the handler's owner: the message carries what
						// 101 and a Bundle with productid, and it is queued to the handler's
						// thread.
						Message msg=new Message();
						Bundle mBundle=new Bundle();
						mBundle.putString("productid",sTempProductID);  
			            msg.what=101;
			            msg.setData(mBundle);
			            myHanlder.sendMessage(msg); 
					}
				}
			});
		}
		else
		{
			// Collapsing every other row matters because a recycled view may still show the panel
			// from the row it displayed before.
			holder.lytOperate.setVisibility(View.GONE);
		}
	
		return convertView;
	}
	
	/**
	 * Caches one row's child views; one instance is stored in the tag of each inflated row.
	 */
	final class ViewHolder
	{
		//顶级店- 产品图片- 免预约- 距离
		ImageView imgTopStore,imgProduct,imgMian,imgDisstant;
		//店铺名字
		TextView txtStoreName;
		/**
		 * Default text color read at inflation, used to undo the top-store tint.
		 */
		int storeNameColor;
		//产品名称
		TextView txtProductName;
		//downinfo
		TextView txtDown;
		//cutinfo
		TextView txtCut;
		//距离
		TextView txtDisstant;
		
		//原价
		TextView txtOPrice;
		//现价
		TextView txtSoldPrice;
		//已售
		TextView txtSoldNumber;
		
		//点击之后的操作界面
		LinearLayout lytOperate;
		//产品详情- 电话下单- 在线下单
		RelativeLayout lytDetail,lytPhoneOrder,lytLineOrder;
		
	}
}
