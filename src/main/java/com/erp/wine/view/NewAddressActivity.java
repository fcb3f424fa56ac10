/*
 * Builds a home address by walking six levels in order: province, city, district, community,
 * partition or building, and house. The first three levels come from bundled area data and the
 * last three from the property server. typeName holds the level now shown, and the index fields
 * hold the position picked at each level. Taps on the main list move one level down and add the
 * picked name to a breadcrumb list; taps on the breadcrumb cut it back and reload that level.
 * requestSerial keeps late server replies from overwriting a newer level. Picking a house posts
 * its estate id, stores the address locally and on the current user, then opens MyInfoActivity.
 */
package com.erp.wine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.erp.wine.AppConfig;
import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.common.BaseActivity;
import com.erp.wine.da.DaUser;
import com.erp.wine.entity.EnArea;
import com.erp.wine.entity.EnCommunity;
import com.erp.wine.entity.EnEstateInfo;
import com.erp.wine.entity.EnHouseList;
import com.erp.wine.entity.EnMessageNotice;
import com.erp.wine.entity.EnPartition;
import com.erp.wine.view.adapter.SelectedAreaAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.util.ToastHelper;
import nd.erp.sdk.http.HTTPMethod;
import nd.erp.sdk.http.HTTPRequestParam;

public class NewAddressActivity extends BaseActivity implements View.OnClickListener {

    ImageView imgBack;
    ListView lvSelectAddress;
    ListView lvSelectedList;
    LinearLayout loading;

    boolean localData = true;
    /**
     * Name of the level shown in lvSelectAddress. It is always one of the typeArray entries, and
     * getArea and itemClick branch on it.
     */
    String typeName = "province";
    /**
     * Positions picked at each level, used as indexes into the matching name arrays and lists
     * below. They stay at 0 until a pick or a default sets them.
     */
    int provinceIndex = 0;
    int cityIndex = 0;
    int districtIndex = 0;
    int communityIndex = 0;
    int partitionIndex = 0;
    int houseIndex = 0;
    /**
     * Each name array is parallel to its source data, so a list position indexes both; for example
     * CommunityArray[i] is the name of CommunityList.get(i).
     */
    String[] provinceList, cityList, districtList, PartitionArray, HouseArray, CommunityArray;
    List<EnHouseList.EnHouse> HouseList;
    List<EnCommunity> CommunityList;
    List<EnPartition.EnPartitionAndBuild> PartitionMergeList;
    SelectedAreaAdapter selectedAdapter;
    /**
     * Counts getArea calls. A server response is applied only if no later getArea call was made.
     */
    int requestSerial = 0;
    List<String> SelectedArea = new ArrayList<>();
    /**
     * Order matches the breadcrumb: the entry at position n was picked at level typeArray[n], so
     * selectedItemClick uses the tapped position to choose the level to pick again.
     */
    String[] typeArray = new String[]{"province", "city", "district", "community", "partition", "house"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findComponents must run before initComponents, because setDefaultArea and getArea use
        // the list views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_select);
        findComponents();
        initComponents();
    }

    private void findComponents() {
        imgBack = findViewById(R.id.imgBack);
        lvSelectAddress = findViewById(R.id.lvSelectAddress);
        lvSelectedList = findViewById(R.id.lvSelectedList);
        loading = findViewById(R.id.fullscreen_loading_indicator);
    }

    private void initComponents() {
        // Defaults are set first so that the first getArea call already has a district and loads
        // its communities.
        setDefaultArea();
        getArea();
        // Listeners are attached after the first load has started; the server levels still finish
        // later on the pool thread.
        imgBack.setOnClickListener(this);
        lvSelectAddress.setOnItemClickListener(itemClick);
        lvSelectedList.setOnItemClickListener(selectedItemClick);
    }

    @Override
    public void onClick(View v) {

        // Only the back image is handled here; list taps go through the two item listeners.
        int id = v.getId();
        switch (id) {
            case R.id.imgBack:
                finish();
                break;
        }

    }

    /**
     * Preselects three fixed names by searching the bundled area tree level by level; each level's
     * "s" children come from the entry found at the level above. If a name is not found, its index
     * keeps its earlier value, which is 0 on first use. It ends on the community level and pushes
     * the three names onto the breadcrumb.
     */
    private void setDefaultArea() {
        String[] t = {"福建省", "福州市", "鼓楼区"};
        EnArea area = new EnArea();
        JSONArray jsonArray = area.getAreaArray();
        provinceList = new String[jsonArray.size()];
        for (int i = 0, len = jsonArray.size(); i < len; i++) {
            provinceList[i] = (String) ((JSONObject) jsonArray.get(i)).get("t");
            if (provinceList[i].equals(t[0])) {
                provinceIndex = i;
            }
        }

        // The city list is taken from the province at provinceIndex, so the province search must
        // finish before this line.
        JSONArray cityArray = (JSONArray) ((JSONObject) jsonArray.get(provinceIndex)).get("s");
        cityList = new String[cityArray.size()];
        for (int i = 0, len = cityArray.size(); i < len; i++) {
            cityList[i] = (String) ((JSONObject) cityArray.get(i)).get("t");
            if (cityList[i].equals(t[1])) {
                cityIndex = i;
            }
        }

        JSONArray districtArray = (JSONArray) ((JSONObject) cityArray.get(cityIndex)).get("s");
        districtList = new String[districtArray.size()];
        for (int i = 0, len = districtArray.size(); i < len; i++) {
            districtList[i] = (String) ((JSONObject) districtArray.get(i)).get("t");
            if (districtList[i].equals(t[2])) {
                districtIndex = i;
            }
        }

        // Set before the breadcrumb is filled so that the next getArea call fetches communities
        // for the default district.
        typeName = "community";
        for (int i = 0; i < t.length; i++) {
            setSelectArea(t[i]);
        }
    }

    /**
     * The first call creates the breadcrumb adapter around SelectedArea. Later calls add through
     * the adapter and refresh it, so the breadcrumb only grows here.
     */
    private void setSelectArea(String text) {

        if (selectedAdapter == null) {
            SelectedArea.add(text);
            selectedAdapter = new SelectedAreaAdapter(this, SelectedArea);
            lvSelectedList.setAdapter(selectedAdapter);
        } else {
            selectedAdapter.addListItem(text);
            selectedAdapter.notifyDataSetChanged();
        }

    }

    /**
     * true shows the spinner and hides the pick list; false does the reverse.
     */
    private void setLoadingLaytou(boolean state) {
        if (state) {
            loading.setVisibility(View.VISIBLE);
            lvSelectAddress.setVisibility(View.GONE);
        } else {
            loading.setVisibility(View.GONE);
            lvSelectAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the level named by typeName. Province, city and district come from local area data and
     * hide the spinner right away. The other three levels are fetched on the thread pool, and the
     * list is only replaced on the UI thread when the response is not null and no later level was
     * requested meanwhile. A failed request hides the spinner and shows an empty list.
     */
    private void getArea() {
        setLoadingLaytou(true);
        // Each call takes a new serial, local levels included. Going back to a local level
        // therefore also invalidates any server reply still pending.
        final int request = ++requestSerial;
        EnArea area = new EnArea();
        JSONArray jsonArray = area.getAreaArray();
        JSONArray tempArray;
        int len;
        if (typeName.equals("province")) {
            provinceList = new String[jsonArray.size()];
            for (int i = 0, length = jsonArray.size(); i < length; i++) {
                provinceList[i] = (String) ((JSONObject) jsonArray.get(i)).get("t");
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.address_item, provinceList);
            lvSelectAddress.setAdapter(adapter);
            setLoadingLaytou(false);
        } else if (typeName.equals("city")) {
            // Cities are the "s" children of the picked province; a missing array gives an empty
            // list instead of a null error.
            tempArray = (JSONArray) ((JSONObject) jsonArray.get(provinceIndex)).get("s");
            if (tempArray == null) {
                tempArray = new JSONArray();
            }
            len = tempArray.size();
            cityList = new String[len];
            for (int i = 0; i < len; i++) {
                cityList[i] = (String) ((JSONObject) tempArray.get(i)).get("t");
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.address_item, cityList);
            lvSelectAddress.setAdapter(adapter);
            setLoadingLaytou(false);
        } else if (typeName.equals("district")) {
            // Districts are two levels deep: province at provinceIndex, then city at cityIndex
            // inside it.
            tempArray = (JSONArray) ((JSONObject) jsonArray.get(provinceIndex)).get("s");
            tempArray = (JSONArray) ((JSONObject) tempArray.get(cityIndex)).get("s");
            if (tempArray == null) {
                tempArray = new JSONArray();
            }
            len = tempArray.size();
            districtList = new String[len];
            for (int i = 0; i < len; i++) {
                districtList[i] = (String) ((JSONObject) tempArray.get(i)).get("t");
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.address_item, districtList);
            lvSelectAddress.setAdapter(adapter);
            setLoadingLaytou(false);
        } else if (typeName.equals("community")) {
            // The network call runs on the shared pool, and all view and field updates go back to
            // the UI thread through runOnUiThread.
            GlobalApp.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    HTTPRequestParam param = new HTTPRequestParam(HTTPMethod.GET, GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL, "communityapi", "GetAllCommunityViewByArea"));
                    Map<String, String> p = new HashMap<String, String>();
                    p.put("rows", "0");
                    // The district name is read from the fields when the task runs on the pool
                    // thread, not when it is submitted.
                    p.put("selValue", districtList[districtIndex]);
                    p.put("deep", "2");
                    param.setParams(p);
                    // A null list is treated as a failed request, while an empty list shows an
                    // empty pick list.
                    final List<EnCommunity> communities = NewAddressActivity.this.sendRequestForList(param, EnCommunity.class);
                    if (communities != null) {
                        final String[] names = new String[communities.size()];
                        for (int i = 0; i < communities.size(); i++) {
                            names[i] = communities.get(i).getCommunityName();
                        }
                        NewAddressActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Drops the reply if getArea was called again after this request,
                                // for example when the user went back a level before the reply
                                // arrived.
                                if (request != requestSerial) {
                                    return;
                                }
                                // The list and its names are stored together, so CommunityArray[i]
                                // and CommunityList.get(i) stay in step for the next tap.
                                CommunityList = communities;
                                CommunityArray = names;
                                NewAddressActivity.this.setLoadingLaytou(false);
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(NewAddressActivity.this, R.layout.address_item, CommunityArray);
                                lvSelectAddress.setAdapter(adapter);
                            }
                        });
                    } else {
                        showLoadFailed(request);
                    }
                }
            });
        } else if (typeName.equals("partition")) {
            GlobalApp.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    HTTPRequestParam param = new HTTPRequestParam(HTTPMethod.POST, AppConfig.PROPERTY_SERVER_URL + "/EstateApi/GetPartitionTree.ashx");
                    Map<String, String> p = new HashMap<String, String>();
                    p.put("json-ignorenull", "true");
                    p.put("json-propertyNameCase", "camelCase");
                    // The community id comes from the entry picked at communityIndex in the last
                    // community list that was applied.
                    p.put("communityId", CommunityList.get(communityIndex).getCommunityId());
                    p.put("async", "false");
                    param.setParams(p);
                    // The same map is passed both as params and as key pair data.
                    param.setKeyPairData(p);
                    List<EnPartition> PartitionList = NewAddressActivity.this.sendRequestForList(param, EnPartition.class);
                    if (PartitionList != null) {
                        // Flattens the partition tree into one entry per building. A partition
                        // with children gives one entry per child, each carrying the partition's
                        // id and name. A childless node becomes a building with no partition. For
                        // example, partition P with buildings B1 and B2 gives (P,B1) and (P,B2).
                        final List<EnPartition.EnPartitionAndBuild> mergeList = new ArrayList<EnPartition.EnPartitionAndBuild>();
                        for (int i = 0; i < PartitionList.size(); i++) {

                            // A childless node whose attribute isbuild equals "2" is left out of
                            // the list.
                            if (PartitionList.get(i).getChildren() == null && PartitionList.get(i).getAttribute() != null && PartitionList.get(i).getAttribute().getIsbuild().equals("2")) {
                                continue;
                            }

                            String title = PartitionList.get(i).getText();
                            String id = PartitionList.get(i).getId();
                            if (PartitionList.get(i).getChildren() != null) {
                                List<EnPartition> childrenList = PartitionList.get(i).getChildren();
                                EnPartition.EnPartitionAndBuild temp;
                                for (EnPartition item : childrenList) {
                                    temp = new EnPartition.EnPartitionAndBuild();
                                    temp.setPartitionId(id);
                                    temp.setPartitionName(title);
                                    temp.setBuildId(item.getId());
                                    temp.setBuildName(item.getText());
                                    mergeList.add(temp);
                                }
                            } else {
                                EnPartition.EnPartitionAndBuild temp = new EnPartition.EnPartitionAndBuild();
                                temp.setBuildId(id);
                                temp.setBuildName(title);
                                mergeList.add(temp);
                            }
                        }
                        final String[] names = new String[mergeList.size()];
                        for (int i = 0; i < mergeList.size(); i++) {
                            // Entries without a partition show only the building name. Otherwise
                            // the label is the partition name, a fixed separator string, then the
                            // building name.
                            names[i] = mergeList.get(i).getPartitionName() == null ? mergeList.get(i).getBuildName() : mergeList.get(i).getPartitionName() + "区" + mergeList.get(i).getBuildName();
                        }
                        NewAddressActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (request != requestSerial) {
                                    return;
                                }
                                PartitionMergeList = mergeList;
                                PartitionArray = names;
                                NewAddressActivity.this.setLoadingLaytou(false);
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(NewAddressActivity.this, R.layout.address_item, PartitionArray);
                                lvSelectAddress.setAdapter(adapter);
                            }
                        });
                    } else {
                        showLoadFailed(request);
                    }
                }
            });
        } else if (typeName.equals("house")) {
            GlobalApp.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    HTTPRequestParam param = new HTTPRequestParam(HTTPMethod.GET, AppConfig.PROPERTY_SERVER_URL + "/EstateApi/GetHousesBybuildId.ashx");
                    Map<String, String> p = new HashMap<String, String>();
                    // The houses are those of the building picked at partitionIndex in the
                    // flattened list.
                    p.put("buildId", PartitionMergeList.get(partitionIndex).getBuildId());
                    param.setParams(p);
                    EnHouseList temp = NewAddressActivity.this.sendRequest(param, EnHouseList.class);
                    if (temp != null) {
                        // A single object is returned here, and its info list holds the houses;
                        // the door number is used as each label.
                        final List<EnHouseList.EnHouse> houses = temp.getInfoList();
                        final String[] names = new String[houses.size()];
                        for (int i = 0; i < houses.size(); i++) {
                            names[i] = houses.get(i).getDoorNumber();
                        }
                        NewAddressActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (request != requestSerial) {
                                    return;
                                }
                                HouseList = houses;
                                HouseArray = names;
                                NewAddressActivity.this.setLoadingLaytou(false);
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(NewAddressActivity.this, R.layout.address_item, HouseArray);
                                lvSelectAddress.setAdapter(adapter);
                            }
                        });
                    } else {
                        showLoadFailed(request);
                    }
                }
            });

        }
    }

    /**
     * Hides the spinner and shows an empty list when the server request for a level fails, unless
     * a later level was requested meanwhile.
     */
    private void showLoadFailed(final int request) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (request != requestSerial) {
                    return;
                }
                // The old list is cleared because typeName has already moved to the new level; old
                // items left on screen would be read against the new level's arrays.
                lvSelectAddress.setAdapter(new ArrayAdapter<String>(NewAddressActivity.this, R.layout.address_item, new String[0]));
                setLoadingLaytou(false);
                ToastHelper.displayToastLong(NewAddressActivity.this, "加载失败，请重试");
            }
        });
    }

    /**
     * Each branch records the tapped position, moves typeName one level down and appends the
     * picked name to the breadcrumb, then falls through to getArea. The house level saves the
     * address instead and returns without reloading.
     */
    private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (typeName.equals("province")) {
                //进入区域
                provinceIndex = position;
                typeName = "city";
                String text = provinceList[provinceIndex];
                setSelectArea(text);
            } else if (typeName.equals("city")) {
                //进入区域
                cityIndex = position;
                typeName = "district";
                String text = cityList[cityIndex];
                setSelectArea(text);
            } else if (typeName.equals("district")) {
                districtIndex = position;
                typeName = "community";
                String text = districtList[districtIndex];
                setSelectArea(text);
                // localData is set to false once a district is picked.
                localData = false;
            } else if (typeName.equals("community")) {
                communityIndex = position;

                typeName = "partition";
                // The name comes from the array shown on screen, so the position matches the last
                // applied community reply.
                String text = CommunityArray[communityIndex];
                setSelectArea(text);
            } else if (typeName.equals("partition")) {
                partitionIndex = position;

                typeName = "house";

                String text = PartitionArray[partitionIndex];
                setSelectArea(text);
            } else {
                // At the house level the tap ends the flow: the estate id is parsed as an int, and
                // a non-numeric id throws NumberFormatException on the UI thread.
                houseIndex = position;

                saveMyAddress(Integer.parseInt(HouseList.get(houseIndex).getEstateId()));
                return;
            }

            getArea();

        }
    };


    /**
     * Rewinds to the tapped breadcrumb level. For example, with five entries a tap at position 2
     * deletes entries 4, 3 and 2, sets typeName to "district", and reloads districts using the
     * provinceIndex and cityIndex already held.
     */
    private AdapterView.OnItemClickListener selectedItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            int i = position;
            // Deleting from the end keeps the lower indexes valid while entries are removed.
            for (int s = SelectedArea.size() - 1; s >= i; s--) {
                selectedAdapter.deleteListItem(s);
            }
            selectedAdapter.notifyDataSetChanged();

            typeName = typeArray[position];


            getArea();
        }
    };

    private void saveMyAddress(final long estateId) {

        GlobalApp.threadPool.submit(new Runnable() {
            @Override
            public void run() {

                // Posts the user id and estate id as parameters with an empty body.
                HTTPRequestParam param = new HTTPRequestParam(HTTPMethod.POST, GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL, "UserApi", "SetUserLiveEstate"));
                HashMap<String, String> p = new HashMap<>();
                p.put("userId", AppVariable.INSTANCE.getCurrentUser().getUserID());
                p.put("estateId", String.valueOf(estateId));
                param.setParams(p);
                param.setBodyData("");

                final EnMessageNotice result = NewAddressActivity.this.sendRequest(param, EnMessageNotice.class);
                // The address is stored only when there is a reply whose code is zero or more; in
                // every other case the local data and the user are left unchanged.
                if (result != null && result.getCode() >= 0) {
                    EnEstateInfo info = new EnEstateInfo();
                    // Ids are parsed from the entries picked at partitionIndex, communityIndex and
                    // houseIndex, so those lists must still hold the choices behind the tapped
                    // house.
                    info.setBuildId(Integer.parseInt(PartitionMergeList.get(partitionIndex).getBuildId()));
                    info.setSBuildName(PartitionMergeList.get(partitionIndex).getBuildName());
                    info.setCommunityId(Integer.parseInt(CommunityList.get(communityIndex).getCommunityId()));
                    info.setSCommunityName(CommunityList.get(communityIndex).getCommunityName());
                    info.setComId(Integer.parseInt(CommunityList.get(communityIndex).getComId()));
                    info.setSComName(CommunityList.get(communityIndex).getComName());
                    info.setLayerId(Integer.parseInt(HouseList.get(houseIndex).getLayerId()));
                    info.setSLayerName(HouseList.get(houseIndex).getLayerName());
                    // Buildings that came from a childless node have no partition id, so the
                    // partition fields are left unset for them.
                    if (PartitionMergeList.get(partitionIndex).getPartitionId() != null) {
                        info.setPartitionId(Integer.parseInt(PartitionMergeList.get(partitionIndex).getPartitionId()));
                        info.setSPartitionName(PartitionMergeList.get(partitionIndex).getPartitionName());
                    }
                    info.setSDoorCode(HouseList.get(houseIndex).getDoorCode());
                    info.setSDoorNumber(HouseList.get(houseIndex).getDoorNumber());
                    info.setSEncryptComId(CommunityList.get(communityIndex).getEncryptComID());
                    info.setEstateId(estateId);

                    DaUser dal = new DaUser();
                    // The address is saved through DaUser first, and then the same values are
                    // copied onto the in-memory current user.
                    dal.updateUserAddress(AppVariable.INSTANCE.getCurrentUser().getUserID(), info);

                    AppVariable.INSTANCE.getCurrentUser().setBuildID(String.valueOf(info.getBuildId()));
                    AppVariable.INSTANCE.getCurrentUser().setBuildName(info.getSBuildName());
                    AppVariable.INSTANCE.getCurrentUser().setComID(String.valueOf(info.getComId()));
                    AppVariable.INSTANCE.getCurrentUser().setCommunityID(String.valueOf(info.getCommunityId()));
                    AppVariable.INSTANCE.getCurrentUser().setEstateID(String.valueOf(info.getEstateId()));
                    // The partition id is turned into text with String.valueOf even when it was
                    // not set above.
                    AppVariable.INSTANCE.getCurrentUser().setPartitionID(String.valueOf(info.getPartitionId()));
                    AppVariable.INSTANCE.getCurrentUser().setPartitionName(info.getSPartitionName());
                    AppVariable.INSTANCE.getCurrentUser().setDoorCode(info.getSDoorCode());
                    AppVariable.INSTANCE.getCurrentUser().setDoorNumber(info.getSDoorNumber());
                    AppVariable.INSTANCE.getCurrentUser().setCommunityName(info.getSCommunityName());
                    AppVariable.INSTANCE.getCurrentUser().setEncryptComID(info.getSEncryptComId());
                    AppVariable.INSTANCE.getCurrentUser().setComName(info.getSComName());
                    AppVariable.INSTANCE.getCurrentUser().setLayerID(String.valueOf(info.getLayerId()));
                    AppVariable.INSTANCE.getCurrentUser().setLayerName(info.getSLayerName());
                }

                // Shows the retry toast when there is no reply or the code is negative. Any other
                // reply opens MyInfoActivity.
                NewAddressActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null || result.getCode() < 0) {
                            ToastHelper.displayToastLong(NewAddressActivity.this, "设置失败，请重试");
                        } else {
                            NewAddressActivity.this.startActivity(new Intent(NewAddressActivity.this, MyInfoActivity.class));
                        }
                    }
                });
            }
        });
    }
}
