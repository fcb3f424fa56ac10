/*
 * Result of one file upload: the path before and after upload, the size in bytes and a success
 * flag, each bound by @JSONField to a JSON key of the same name. Each path's accessors sit below
 * the other path's declaration, so go by the getter names, not their position.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 表示一个上传文件的返回结果
 */
public class UploadResult {

	/**
	 * 文件上传前地址
	 */
	private String OldFilePath;
	@JSONField(name = "NewFilePath")
	public String getNewFilePath() {
		return NewFilePath;
	}
	@JSONField(name = "NewFilePath")
	public void setNewFilePath(String newFilePath) {
		this.NewFilePath = newFilePath;
	}

	/**
	 * 文件上传后地址
	 */
	private String NewFilePath;
	@JSONField(name = "OldFilePath")
	public String getOldFilePath() {
		return OldFilePath;
	}
	@JSONField(name = "OldFilePath")
	public void setOldFilePath(String oldFilePath) {
		this.OldFilePath = oldFilePath;
	}

	/**
	 * 上传文件的大小（字节）
	 */
	private long UploadSize;
	/**
	 * A long holds sizes beyond the int range of about 2 GB; the field stays 0 when the JSON omits
	 * it.
	 */
	@JSONField(name = "UploadSize")
	public long getUploadSize() {
		return UploadSize;
	}
	@JSONField(name = "UploadSize")
	public void setUploadSize(long uploadSize) {
		this.UploadSize = uploadSize;
	}

	/**
	 * 是否上传成功
	 */
	private boolean IsSuccess; 
	/**
	 * The getter is named isIsSuccess, and the annotation keeps the JSON key as "IsSuccess" rather
	 * than one derived from that name.
	 */
	@JSONField(name = "IsSuccess")
	public boolean isIsSuccess() {
		return IsSuccess;
	}
	@JSONField(name = "IsSuccess")
	public void setIsSuccess(boolean isSuccess) {
		this.IsSuccess = isSuccess;
	}
}
