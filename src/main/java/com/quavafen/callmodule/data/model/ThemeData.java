/*
 * Carries one theme through three channels, each with its own set of fields. fastjson maps it to
 * and from server JSON, excluding entityId and adWorker and skipping the duplicate getX() booleans
 * when writing. ObjectBox stores every field except the @Transient advertisement and adWorker. The
 * Parcelable methods move 46 fields in a fixed order between components. cloneTheme reuses the
 * parcel path as its copy mechanism, so writeToParcel and the parcel constructor must stay in step
 * for both transport and copying. The two ad references exist only in memory: advertisement is
 * shared with clones by hand, and adWorker is never copied.
 */
package com.quavafen.callmodule.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

/**
 * A call-show theme (video or image, with its ringtone) as the server lists it and as the app
 * keeps it in ObjectBox (entity 3 of {@link MyObjectBox}; properties as in {@link ThemeData_}).
 * Boolean properties answer both Java forms, {@code isX()} and {@code getX()}, since callers use
 * both ({@code isTheme = true} and {@code theme = true}).
 */
@Entity
public class ThemeData implements Parcelable {
    /**
     * Local database key, kept out of JSON in both directions, so a server payload never sets it
     * and serialised output never contains it. It is separate from the string id that the server
     * supplies.
     */
    @Id
    @JSONField(serialize = false, deserialize = false)
    private long entityId;
    /**
     * String fields start empty rather than null, so they can be read before any data is set. A
     * setter or a JSON null can still make them null, and the parcel carries that null through
     * unchanged.
     */
    private String id = "";
    private String coverUrl = "";
    private String detailCoverUrl = "";
    private String shareUrl = "";
    private String title = "";
    private String showTitle = "";
    private String ringUrl = "";
    private String videoUrl = "";
    private int likeCount;
    private int showLikeCount;
    private int type;
    private int categoryId;
    private int status;
    private int addType;
    private String imageUrl = "";
    private String author = "";
    private int templateType;
    /**
     * A flag named isX gets isX(), getX() and setX(boolean). The setter drops the "is", and the
     * extra getX() gives the bean name without the prefix.
     */
    private boolean isNew;
    private int adLabel;
    private String path = "";
    private boolean isLike;
    private boolean isDown;
    private boolean isCurrentTheme;
    private boolean isTheme;
    private boolean isLocal;
    private int coverColor;
    /**
     * Parcelled with writeLong, like entityId and currentPage, so values beyond the int range
     * survive the parcel.
     */
    private long videoDownloadID;
    private boolean isVideoDownloadSuccess;
    private boolean isImageDownloadSuccess;
    private boolean isShowSetShowBtn;
    private String phoneNumber = "";
    private String ringtone = "";
    private boolean isSelect;
    private String classifyId = "";
    private long currentPage;
    private boolean isRecordAudio;
    private String adId = "";
    private String tag = "";
    private boolean isCurrentWechatTheme;
    private int time;
    private String songName = "";
    private boolean isPlayingRingtone;
    private int ringtoneHot;
    private int number;
    /**
     * Unlike the other flags, this field has no "is" prefix, but it follows the same accessor
     * pattern: isPayEnable(), getPayEnable() and setPayEnable().
     */
    private boolean payEnable;

    /** The ad shown in this theme's place in a list; not stored. */
    @Transient
    private Advertisement advertisement;

    /**
     * ObjectBox and fastjson both create instances through this no-argument constructor and then
     * fill in the fields.
     */
    public ThemeData() {
    }

    public long getEntityId() {
        return entityId;
    }

    /**
     * ObjectBox sets this on put. cloneTheme keeps it, so putting a copy overwrites the original's
     * record instead of adding a new one.
     */
    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDetailCoverUrl() {
        return detailCoverUrl;
    }

    public void setDetailCoverUrl(String detailCoverUrl) {
        this.detailCoverUrl = detailCoverUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getRingUrl() {
        return ringUrl;
    }

    public void setRingUrl(String ringUrl) {
        this.ringUrl = ringUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getShowLikeCount() {
        return showLikeCount;
    }

    public void setShowLikeCount(int showLikeCount) {
        this.showLikeCount = showLikeCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * Skipped when writing JSON so the flag is not emitted twice through two getters for one
     * field. isNew() remains the accessor used for writing.
     */
    @JSONField(serialize = false)
    public boolean getNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public int getAdLabel() {
        return adLabel;
    }

    public void setAdLabel(int adLabel) {
        this.adLabel = adLabel;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isLike() {
        return isLike;
    }

    /**
     * Same pattern as getNew: kept for callers that use the get form, and ignored by fastjson when
     * writing.
     */
    @JSONField(serialize = false)
    public boolean getLike() {
        return isLike;
    }

    public void setLike(boolean isLike) {
        this.isLike = isLike;
    }

    public boolean isDown() {
        return isDown;
    }

    @JSONField(serialize = false)
    public boolean getDown() {
        return isDown;
    }

    public void setDown(boolean isDown) {
        this.isDown = isDown;
    }

    public boolean isCurrentTheme() {
        return isCurrentTheme;
    }

    /**
     * Another duplicate getter, likewise skipped when writing JSON.
     */
    @JSONField(serialize = false)
    public boolean getCurrentTheme() {
        return isCurrentTheme;
    }

    public void setCurrentTheme(boolean isCurrentTheme) {
        this.isCurrentTheme = isCurrentTheme;
    }

    public boolean isTheme() {
        return isTheme;
    }

    @JSONField(serialize = false)
    public boolean getTheme() {
        return isTheme;
    }

    public void setTheme(boolean isTheme) {
        this.isTheme = isTheme;
    }

    public boolean isLocal() {
        return isLocal;
    }

    @JSONField(serialize = false)
    public boolean getLocal() {
        return isLocal;
    }

    public void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public int getCoverColor() {
        return coverColor;
    }

    public void setCoverColor(int coverColor) {
        this.coverColor = coverColor;
    }

    public long getVideoDownloadID() {
        return videoDownloadID;
    }

    public void setVideoDownloadID(long videoDownloadID) {
        this.videoDownloadID = videoDownloadID;
    }

    public boolean isVideoDownloadSuccess() {
        return isVideoDownloadSuccess;
    }

    @JSONField(serialize = false)
    public boolean getVideoDownloadSuccess() {
        return isVideoDownloadSuccess;
    }

    public void setVideoDownloadSuccess(boolean isVideoDownloadSuccess) {
        this.isVideoDownloadSuccess = isVideoDownloadSuccess;
    }

    public boolean isImageDownloadSuccess() {
        return isImageDownloadSuccess;
    }

    @JSONField(serialize = false)
    public boolean getImageDownloadSuccess() {
        return isImageDownloadSuccess;
    }

    public void setImageDownloadSuccess(boolean isImageDownloadSuccess) {
        this.isImageDownloadSuccess = isImageDownloadSuccess;
    }

    public boolean isShowSetShowBtn() {
        return isShowSetShowBtn;
    }

    @JSONField(serialize = false)
    public boolean getShowSetShowBtn() {
        return isShowSetShowBtn;
    }

    public void setShowSetShowBtn(boolean isShowSetShowBtn) {
        this.isShowSetShowBtn = isShowSetShowBtn;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getRingtone() {
        return ringtone;
    }

    public void setRingtone(String ringtone) {
        this.ringtone = ringtone;
    }

    public boolean isSelect() {
        return isSelect;
    }

    @JSONField(serialize = false)
    public boolean getSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public long getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(long currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isRecordAudio() {
        return isRecordAudio;
    }

    @JSONField(serialize = false)
    public boolean getRecordAudio() {
        return isRecordAudio;
    }

    public void setRecordAudio(boolean isRecordAudio) {
        this.isRecordAudio = isRecordAudio;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isCurrentWechatTheme() {
        return isCurrentWechatTheme;
    }

    /**
     * Another duplicate getter, likewise skipped when writing JSON.
     */
    @JSONField(serialize = false)
    public boolean getCurrentWechatTheme() {
        return isCurrentWechatTheme;
    }

    public void setCurrentWechatTheme(boolean isCurrentWechatTheme) {
        this.isCurrentWechatTheme = isCurrentWechatTheme;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public boolean isPlayingRingtone() {
        return isPlayingRingtone;
    }

    @JSONField(serialize = false)
    public boolean getPlayingRingtone() {
        return isPlayingRingtone;
    }

    public void setPlayingRingtone(boolean isPlayingRingtone) {
        this.isPlayingRingtone = isPlayingRingtone;
    }

    public int getRingtoneHot() {
        return ringtoneHot;
    }

    public void setRingtoneHot(int ringtoneHot) {
        this.ringtoneHot = ringtoneHot;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isPayEnable() {
        return payEnable;
    }

    /**
     * Another duplicate getter, likewise skipped when writing JSON.
     */
    @JSONField(serialize = false)
    public boolean getPayEnable() {
        return payEnable;
    }

    public void setPayEnable(boolean payEnable) {
        this.payEnable = payEnable;
    }

    /**
     * Not parcelled. A theme rebuilt through CREATOR therefore has a null advertisement, while
     * cloneTheme copies the reference by hand.
     */
    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    /** The loaded ad of an ad item in a list; not stored, not sent. */
    @Transient
    @JSONField(serialize = false, deserialize = false)
    private transient com.xm.ark.adcore.core.AdWorker adWorker;

    /**
     * adWorker is not parcelled either, so copies made by cloneTheme or CREATOR always have a null
     * adWorker.
     */
    @JSONField(serialize = false)
    public com.xm.ark.adcore.core.AdWorker getAdWorker() {
        return adWorker;
    }

    public void setAdWorker(com.xm.ark.adcore.core.AdWorker adWorker) {
        this.adWorker = adWorker;
    }

    /** A video theme has a video to play; the others show their image. */
    @JSONField(serialize = false)
    public boolean isVideo() {
        // A null videoUrl counts as empty, so a theme whose video URL was set to null is treated
        // as an image theme.
        return !TextUtils.isEmpty(videoUrl);
    }

    /** A copy with the same values (and the same stored id). */
    public ThemeData cloneTheme() {
        // Copies by a parcel round trip: write, rewind to position 0, then read back through the
        // parcel constructor. Every parcelled field comes out as a new value in the copy.
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            // Without this rewind, reading would begin after the written data, and the copy would
            // not see the written values.
            parcel.setDataPosition(0);
            ThemeData copy = new ThemeData(parcel);
            // advertisement is outside the parcel, so it is set by hand. The original and the copy
            // then refer to the same Advertisement object.
            copy.advertisement = advertisement;
            return copy;
        } finally {
            // Recycled in finally so the obtained Parcel is handed back even if writing or reading
            // throws.
            parcel.recycle();
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must be added at the same
     * position in both methods, or every value after it shifts into the wrong field. Booleans
     * arrive as one byte, and any non-zero value means true.
     */
    protected ThemeData(Parcel in) {
        entityId = in.readLong();
        id = in.readString();
        coverUrl = in.readString();
        detailCoverUrl = in.readString();
        shareUrl = in.readString();
        title = in.readString();
        showTitle = in.readString();
        ringUrl = in.readString();
        videoUrl = in.readString();
        likeCount = in.readInt();
        showLikeCount = in.readInt();
        type = in.readInt();
        categoryId = in.readInt();
        status = in.readInt();
        addType = in.readInt();
        imageUrl = in.readString();
        author = in.readString();
        templateType = in.readInt();
        isNew = in.readByte() != 0;
        adLabel = in.readInt();
        path = in.readString();
        isLike = in.readByte() != 0;
        isDown = in.readByte() != 0;
        isCurrentTheme = in.readByte() != 0;
        isTheme = in.readByte() != 0;
        isLocal = in.readByte() != 0;
        coverColor = in.readInt();
        videoDownloadID = in.readLong();
        isVideoDownloadSuccess = in.readByte() != 0;
        isImageDownloadSuccess = in.readByte() != 0;
        isShowSetShowBtn = in.readByte() != 0;
        phoneNumber = in.readString();
        ringtone = in.readString();
        isSelect = in.readByte() != 0;
        classifyId = in.readString();
        currentPage = in.readLong();
        isRecordAudio = in.readByte() != 0;
        adId = in.readString();
        tag = in.readString();
        isCurrentWechatTheme = in.readByte() != 0;
        time = in.readInt();
        songName = in.readString();
        isPlayingRingtone = in.readByte() != 0;
        ringtoneHot = in.readInt();
        number = in.readInt();
        payEnable = in.readByte() != 0;
    }

    /**
     * flags is ignored. The 46 values, from entityId to payEnable, are written in the fixed order
     * that the parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(entityId);
        dest.writeString(id);
        dest.writeString(coverUrl);
        dest.writeString(detailCoverUrl);
        dest.writeString(shareUrl);
        dest.writeString(title);
        dest.writeString(showTitle);
        dest.writeString(ringUrl);
        dest.writeString(videoUrl);
        dest.writeInt(likeCount);
        dest.writeInt(showLikeCount);
        dest.writeInt(type);
        dest.writeInt(categoryId);
        dest.writeInt(status);
        dest.writeInt(addType);
        dest.writeString(imageUrl);
        dest.writeString(author);
        dest.writeInt(templateType);
        // true is written as 1 and false as 0, which the parcel constructor turns back into the
        // same boolean.
        dest.writeByte((byte) (isNew ? 1 : 0));
        dest.writeInt(adLabel);
        dest.writeString(path);
        dest.writeByte((byte) (isLike ? 1 : 0));
        dest.writeByte((byte) (isDown ? 1 : 0));
        dest.writeByte((byte) (isCurrentTheme ? 1 : 0));
        dest.writeByte((byte) (isTheme ? 1 : 0));
        dest.writeByte((byte) (isLocal ? 1 : 0));
        dest.writeInt(coverColor);
        dest.writeLong(videoDownloadID);
        dest.writeByte((byte) (isVideoDownloadSuccess ? 1 : 0));
        dest.writeByte((byte) (isImageDownloadSuccess ? 1 : 0));
        dest.writeByte((byte) (isShowSetShowBtn ? 1 : 0));
        dest.writeString(phoneNumber);
        dest.writeString(ringtone);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeString(classifyId);
        dest.writeLong(currentPage);
        dest.writeByte((byte) (isRecordAudio ? 1 : 0));
        dest.writeString(adId);
        dest.writeString(tag);
        dest.writeByte((byte) (isCurrentWechatTheme ? 1 : 0));
        dest.writeInt(time);
        dest.writeString(songName);
        dest.writeByte((byte) (isPlayingRingtone ? 1 : 0));
        dest.writeInt(ringtoneHot);
        dest.writeInt(number);
        dest.writeByte((byte) (payEnable ? 1 : 0));
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The static CREATOR that Parcelable requires. The platform uses it to rebuild a ThemeData
     * from a parcel, and newArray supplies typed arrays for array reads.
     */
    public static final Creator<ThemeData> CREATOR = new Creator<ThemeData>() {
        @Override
        public ThemeData createFromParcel(Parcel in) {
            return new ThemeData(in);
        }

        @Override
        public ThemeData[] newArray(int size) {
            return new ThemeData[size];
        }
    };
}
