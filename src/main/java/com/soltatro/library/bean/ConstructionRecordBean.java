/*
 * Read-only construction record of one worker: apply type, content, date, worker head, name and
 * type colour and name, with images in imgArr. recordList splits the record into named
 * RecordListBean groups, each with its own imgArr, so images may sit at the top level, in each
 * group, or both.
 */
package com.soltatro.library.bean;

import java.util.List;

public class ConstructionRecordBean {
    private String applyType;
    private String content;
    private String createDate;
    private List<String> imgArr;
    private List<RecordListBean> recordList;
    private String workerHead;
    private String workerName;
    private String workerTypeColor;
    private String workerTypeName;

    /**
     * Static nested group holding a name and its own image list, each readable only by getter.
     */
    public static class RecordListBean {
        private List<String> imgArr;
        private String name;

        public List<String> getImgArr() {
            return imgArr;
        }

        public String getName() {
            return name;
        }
    }

    public String getApplyType() {
        return applyType;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public List<String> getImgArr() {
        return imgArr;
    }

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    public String getWorkerHead() {
        return workerHead;
    }

    public String getWorkerName() {
        return workerName;
    }

    public String getWorkerTypeColor() {
        return workerTypeColor;
    }

    public String getWorkerTypeName() {
        return workerTypeName;
    }
}
