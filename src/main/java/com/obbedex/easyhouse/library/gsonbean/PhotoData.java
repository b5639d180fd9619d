/*
 * Holds the data for one photo attachment: its server fields (id, time, path, name, size, the
 * spath and mpath strings, description, type and house link), two local file paths, and int state
 * and index values. Every accessor reads or assigns its field directly, with no validation,
 * conversion or derived value, so callers must keep related fields, such as the remote and local
 * paths, consistent themselves. The int attachmentIndex, not the String id, carries the afinal
 * sqlite @Id annotation.
 */
package com.obbedex.easyhouse.library.gsonbean;

import com.fenbenor.library.SerialCloneable;

import net.tsz.afinal.annotation.sqlite.Id;

public class PhotoData extends SerialCloneable {

    /**
     * A fixed version number, so serialized instances stay compatible as long as the field layout
     * does not change; the static getter exposes the same constant.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String createTime;
    private String path;
    private String name;
    private String size;
    private String spath;
    private String mpath;
    /**
     * A string flag, not a boolean; the class never parses it, so its meaning is left to whoever
     * sets and reads it.
     */
    private String isPicture;
    private String description;
    private String type;
    private String houseReadilyId;

    /**
     * An int, unlike the String houseIndex in ParamsCustom; it stays 0 until setHouseIndex is
     * called.
     */
    private int state;
    private int houseIndex;
    @Id
    private int attachmentIndex;

    /**
     * The local paths are set independently of path, spath and mpath; no setter here derives one
     * from another.
     */
    private String localPath_raw;
    private String localPath_resize;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getSpath() {
        return spath;
    }

    public String getMpath() {
        return mpath;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getHouseReadilyId() {
        return houseReadilyId;
    }

    public int getHouseIndex() {
        return houseIndex;
    }

    public String getLocalPath_raw() {
        return localPath_raw;
    }

    public String getLocalPath_resize() {
        return localPath_resize;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSpath(String spath) {
        this.spath = spath;
    }

    public void setMpath(String mpath) {
        this.mpath = mpath;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setHouseReadilyId(String houseReadilyId) {
        this.houseReadilyId = houseReadilyId;
    }

    public void setHouseIndex(int houseIndex) {
        this.houseIndex = houseIndex;
    }

    public void setLocalPath_raw(String localPath_raw) {
        this.localPath_raw = localPath_raw;
    }

    public void setLocalPath_resize(String localPath_resize) {
        this.localPath_resize = localPath_resize;
    }

    public int getAttachmentIndex() {
        return attachmentIndex;
    }

    public void setAttachmentIndex(int attachmentIndex) {
        this.attachmentIndex = attachmentIndex;
    }

    public int getState() {
        return state;
    }

    public String getIsPicture() {
        return isPicture;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setIsPicture(String isPicture) {
        this.isPicture = isPicture;
    }
}
