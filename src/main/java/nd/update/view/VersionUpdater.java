/*
 * Compares the installed version code with the server's on a background thread. When the server's
 * code is higher and the caller is an Activity, it asks the user in a dialog whether to update.
 * Choosing to update opens a progress dialog and submits a download task to the shared thread
 * pool. The listener feeds that dialog, and a result code of 0 starts the package installer on the
 * saved file. Cancelling the progress dialog cancels the task's Future, and the task's finally
 * block dismisses and clears the dialog on the UI thread so a later tap can start over.
 */
package nd.update.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.Future;

import nd.erp.android.app.NDApp;
import nd.erp.android.app.NDLog;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.dialog.LoadingDialog;
import nd.erp.android.dialog.ProgressBarDialog;
import nd.erp.android.util.ToastHelper;
import nd.erp.android.util.net.DownloadProgressListener;
import nd.erp.android.util.net.HttpDownloader;
import nd.update.entity.DownloadInfo;
import nd.update.entity.VersionInfo;
import nd.update.service.IPackageVersionService;
import nd.update.service.IServerVersionService;

public class VersionUpdater {


    private final String TAG = "VersionUpdater";

    //context是传入的调用方，为Activity时才会弹出对话框
    protected Context context;
    /**
     * Set in the constructor only when context is an Activity; the update click handler does
     * nothing while it is null.
     */
    protected Activity activity;

    private IPackageVersionService packageVersionService;

    private IServerVersionService serverVersionService;

    /**
     * Handle to the download task in the shared pool, kept so the dialog's cancel and a new
     * submission can interrupt it.
     */
    private Future currentFuture;

    /**
     * Non-null only while a download runs; the click handler uses it to refuse a second download,
     * and the task's finally block resets it.
     */
    private ProgressBarDialog downloadingDialog;
    private LoadingDialog loadingDialog;

    /**
     * Supplies the relative folder and file name used both to save the download and to find the
     * file to install.
     */
    private DownloadInfo downloadInfo;




    /*
    文件下载的侦听器
     */
    private DownloadProgressListener downloadProgressListener = new DownloadProgressListener() {

        @Override
        public void transferred(long count, long downloadedLength, long fileSize) {
            // Percentage of the file received, e.g. 512 of 2048 bytes gives 25.0.
            float pro=(float)downloadedLength/(float)fileSize*100;

            NDLog.v(TAG,"count:"+count+",downloadedSize:"+downloadedLength+",percent:"+pro);
            // Above 100 means more bytes arrived than the reported size; the bar is left unchanged
            // and the exception goes to whoever called transferred.
            if (pro>100){
                throw   new RuntimeException("download error!percent > 100");
            }else{
                // The bar takes raw byte counts rather than the percentage, with its max reset to
                // fileSize on each call.
                downloadingDialog.setDProgress(downloadedLength);
                downloadingDialog.setDMax(fileSize);
            }
        }
    };


    /*
    更新按钮的点击方法
     */
    private DialogInterface.OnClickListener onClickUpdateListener=  new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {

            // Without an Activity there is no window to host the progress dialog, so the tap is
            // ignored.
            if (activity!=null){

                dialog.dismiss();

                // A second tap while a download is in progress finds the dialog still set and
                // starts nothing.
                if(downloadingDialog==null){
                    downloadingDialog=new ProgressBarDialog(activity,"正在下载","请稍后...");

                    // Cancelling the progress dialog interrupts the running download through its
                    // Future; the finally block then dismisses the dialog.
                    downloadingDialog.setOnCancelListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (currentFuture!=null){
                                currentFuture.cancel(true);
                            }

                        }
                    });
                    downloadingDialog.show();




                    Runnable runnable  = new Runnable() {

                        // Worker-thread helper that closes the progress dialog and shows a long
                        // toast, both on the UI thread.
                        private void dismissDialogAndToastLong(final String msg) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(downloadingDialog!=null){
                                        downloadingDialog.dismiss();
                                    }
                                    ToastHelper.displayToastLong(context,msg);
                                }
                            });
                        }

                        @Override
                        public void run() {

                            try{

                                NDLog.d(TAG, "下载");

                                // The plain URL without sha1 or offset goes to HttpDownloader,
                                // which makes its own request.
                                String url = serverVersionService.getDownloadUrl();

                                HttpDownloader downloader=new HttpDownloader(BizJSONRequest.getCurrentHttpRequest());
                                // The result code picks the outcome: 0 installs, -2 shows the
                                // verification-failed toast, and any other code shows the
                                // download-failed toast.
                                int resultCode=downloader.downFile(url,
                                        downloadInfo.getLocalPath(),
                                        downloadInfo.getFileName(),
                                        false,25,downloadProgressListener);
                                if(resultCode==0){
                                    install();
                                }else if(resultCode == -2){
                                    dismissDialogAndToastLong("文件校验失败，正在重新下载...");
                                }else{
                                    dismissDialogAndToastLong("文件下载失败");
                                }

                            }catch (Exception es){
                                NDLog.e(TAG,es.toString());
                                es.printStackTrace();
                                dismissDialogAndToastLong("文件下载失败");
                            }finally {

                                // Runs after success, failure or exception alike, dismissing and
                                // clearing the dialog on the UI thread so a later tap can start a
                                // fresh download.
                                if (activity!=null){
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(downloadingDialog!=null){
                                                downloadingDialog.dismiss();
                                                downloadingDialog=null;
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    };


                    // Cancels any earlier task before replacing the handle, so only the newest
                    // task stays reachable through currentFuture.
                    if (currentFuture!=null){
                        currentFuture.cancel(true);
                    }
                    currentFuture  = NDApp.threadPool.submit(runnable);

                }

            }
        }
    };

    public VersionUpdater(Context context, IPackageVersionService packageVersionService, IServerVersionService serverVersionService, DownloadInfo downloadInfo) {
        this.context = context;
        this.packageVersionService = packageVersionService;
        this.serverVersionService = serverVersionService;
        this.downloadInfo = downloadInfo;

        // Decided once here; a non-Activity context still lets install start the installer, but no
        // dialogs appear.
        if ((context instanceof Activity)) {
            this.activity = (Activity) context;
        }

    }

    /*
    文件下载后进行安装
     */
    private void install(){
        try{
            //自动安装apk
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // No separator is added between localPath and fileName, so localPath must end with a
            // slash; e.g. update/ and app.apk give the external storage root plus /update/app.apk.
            String fn = Environment.getExternalStorageDirectory() + "/" + downloadInfo.getLocalPath() + downloadInfo.getFileName();
            // A missing file becomes an exception so the shared catch shows the failure toast.
            if(new File(fn).exists()){
                intent.setDataAndType(Uri.fromFile(new File(fn)), "application/vnd.android.package-archive");
                // NEW_TASK lets the installer start even when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
            }else{
                throw new FileNotFoundException(fn);
            }
        }catch(Exception es){
            es.printStackTrace();
            ToastHelper.displayToastShort(this.context, "更新失败！");
        }
    }


    /**
     * Runs the whole check on a new plain thread because the server lookup goes over the network;
     * any failure is only printed and no dialog appears.
     */
    public void updateVersion(){
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {

                    VersionInfo packageVersionInfo =   packageVersionService.getVersionInfo();

                    VersionInfo serverVersionInfo = serverVersionService.getVersionInfo();

                    // Only a strictly higher server code prompts: installed 12 against server 13
                    // prompts, while 13 against 13 ends the thread silently.
                    if (packageVersionInfo.getVersionCode()< serverVersionInfo.getVersionCode()){

                        final StringBuffer sb = new StringBuffer();

                        // The new name comes from a second server request and the current name
                        // from a second package lookup, so the message can differ from the data
                        // just compared.
                        String newVersionName = serverVersionService.getVersionInfo().getVersionName();//从服务端进行版本号检查得到

                        sb.append("当前版本:");
                        sb.append(packageVersionService.getVersionInfo().getVersionName());
                        sb.append(", 发现新版本:");
                        sb.append(newVersionName);
                        sb.append(", 是否更新?");

                        // 显示更新框
                        if ((context instanceof Activity)) {
                            // A local cast that shadows the field; the dialog is built only for an
                            // Activity, since it must be posted to that Activity's UI thread.
                            Activity activity = (Activity) context;

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try{
                                        // The positive button hands off to onClickUpdateListener,
                                        // and the negative one just cancels the dialog.
                                        Dialog dialog = new AlertDialog.Builder(context).setTitle("软件更新").setMessage(sb.toString())//设置内容
                                                .setPositiveButton("更新", onClickUpdateListener)
                                                .setNegativeButton("暂不更新",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog,
                                                                                int whichButton) {
                                                                dialog.cancel();
                                                            }
                                                        }).create();// 创建
                                        // 显示对话框
                                        dialog.show();
                                    }catch (Exception ex){
                                        ex.printStackTrace();
                                    }

                                }
                            });
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }}).start();
    }

}
