/*
 * Holds one page of VipOrder results plus paging metadata such as total, end flag, next start, end
 * time and version. fillData loads the list and five of these fields from a JSON object, and
 * toJsonString writes all eight scalar fields and the order list back into one JSON string. The
 * type parameter T is not used by any member.
 */
package com.brilaria.lazyprofit.bean;

import androidx.annotation.Keep;

import com.filter.camera.lite.utils.VipOrder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import minomex.StringDecoder;
import kotlin.Unit;

@Keep
public final class ReturnPageData<T> {
    public int total;
    public boolean isEnd;
    public long nextPageStart;
    /**
     * Starts at -1; fillData never sets it, so it keeps -1 until setNextDeadLine is called.
     */
    public long nextDeadLine = -1;
    public long endTime;
    public long version;
    public long currentPage;
    public long batchId;
    public List<VipOrder> dataList = new ArrayList<VipOrder>();

    /**
     * A page counts as valid only when it holds at least one order; a null list would throw here.
     */
    public final boolean isValid() {
        return !dataList.isEmpty();
    }

    /**
     * The given list is stored as is, not copied. Missing keys read as 0, so a response without
     * the end flag gives isEnd false. currentPage, batchId and nextDeadLine are left unchanged.
     */
    public final void fillData(List<VipOrder> dataList, JSONObject lp) {
        this.dataList = dataList;
        total = lp.optInt(StringDecoder.decode(""));
        // The end flag is an integer, and only exactly 1 means last page; for example 2 or -1 both
        // give false.
        isEnd = lp.optInt(StringDecoder.decode("")) == 1;
        nextPageStart = lp.optLong(StringDecoder.decode(""));
        endTime = lp.optLong(StringDecoder.decode(""));
        version = lp.optLong(StringDecoder.decode(""));
    }

    public final int getTotal() {
        return total;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final boolean isEnd() {
        return isEnd;
    }

    public final void setEnd(boolean end) {
        isEnd = end;
    }

    public final long getNextPageStart() {
        return nextPageStart;
    }

    public final void setNextPageStart(long nextPageStart) {
        this.nextPageStart = nextPageStart;
    }

    public final long getNextDeadLine() {
        return nextDeadLine;
    }

    public final void setNextDeadLine(long nextDeadLine) {
        this.nextDeadLine = nextDeadLine;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final long getVersion() {
        return version;
    }

    public final void setVersion(long version) {
        this.version = version;
    }

    public final long getCurrentPage() {
        return currentPage;
    }

    public final void setCurrentPage(long currentPage) {
        this.currentPage = currentPage;
    }

    public final long getBatchId() {
        return batchId;
    }

    public final void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public final List<VipOrder> getDataList() {
        return dataList;
    }

    public final void setDataList(List<VipOrder> dataList) {
        this.dataList = dataList;
    }

    /**
     * Keys are written in a fixed order, and put overwrites, so if two decoded keys match, the
     * later value wins. The order list goes in last under its own key.
     */
    public final String toJsonString() throws JSONException {
        JSONObject lp = new JSONObject();
        lp.put(StringDecoder.decode(""), total);
        lp.put(StringDecoder.decode(""), currentPage);
        lp.put(StringDecoder.decode(""), nextPageStart);
        lp.put(StringDecoder.decode(""), isEnd);
        lp.put(StringDecoder.decode(""), nextDeadLine);
        lp.put(StringDecoder.decode(""), batchId);
        lp.put(StringDecoder.decode(""), endTime);
        lp.put(StringDecoder.decode(""), version);

        // Serialize the orders; on failure an empty placeholder value is stored instead
        Object dataListJson;
        try {
            JSONArray dataListJsonArray = new JSONArray();
            // The array is assigned before the loop, so orders added before a failing toJson are
            // still held here until the catch replaces it.
            dataListJson = dataListJsonArray;
            for (VipOrder order : dataList) {
                dataListJsonArray.put(order.toJson());
            }
        } catch (Exception e) {
            e.printStackTrace();
            dataListJson = Unit.INSTANCE;
        }
        lp.put(StringDecoder.decode(""), dataListJson);
        return lp.toString();
    }
}
