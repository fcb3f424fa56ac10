/*
 * Declares callbacks that another part of the program implements, so this package can open
 * screens, load images and fetch data without knowing those screens; NDApp keeps two static
 * references of this type for callers to set.
 */
package nd.erp.android.app;

import android.widget.ImageView;

import java.util.List;
import java.util.Map;

public interface ICall91 {

    void SimpleHeadImageLoader(ImageView headImageView,long uid);

    void toLotActivity(int index);
    /**
     * 会话窗口的回调
     */
    void toConversationActivity(long id);
    /**
     * 隐藏浮窗的回调
     */
    void toHiddenfloatView();
    /**
     * 相册浏览器的回调
     */
    void toAlbumBrowser();
    /**
     * 瀑布流的回调
     */
    void toWaterFall();
    /**
     * 返回部门名称
     */
    String getDepartName(long departid);

    /**
     * Each map is one record; the key set is fixed by the implementer.
     */
    List<Map> getLotHislist();

    String  getLotRank(int count);

    void toLotHisActivity();
    /**平面结构检测
     */
    boolean ReadPlanarCheck();
    /**平面结构回调
     */
    void toPlanarCaptureActivity();
    /**我的主界面回调
     */
    void toMyMainPage();
    /**发花管理回调
     */
    void toSendFlowerManagerActivity();
    /**返回当前登录用户信息
     */
    String[] getCurrentUID();
}
