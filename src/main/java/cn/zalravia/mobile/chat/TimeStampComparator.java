/*
 * Orders merchant users by timestamp, newest first, for ChatUtils.sortByTimeStamp.
 */
package cn.zalravia.mobile.chat;

import cn.zalravia.mobile.common.ChildMerchantUserResponse;

import java.util.Comparator;

final class TimeStampComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareTimeStamp((ChildMerchantUserResponse.MerchantUser) o1, (ChildMerchantUserResponse.MerchantUser) o2);
    }

    public int compareTimeStamp(ChildMerchantUserResponse.MerchantUser arg0, ChildMerchantUserResponse.MerchantUser arg1) {
        long timeStamp = arg0.getTimeStamp();
        long argTimeStamp = arg1.getTimeStamp();
        // Arguments are swapped to sort in descending order: 300 against 100 gives a negative
        // value, so 300 comes first.
        return Long.compare(argTimeStamp, timeStamp);
    }
}
