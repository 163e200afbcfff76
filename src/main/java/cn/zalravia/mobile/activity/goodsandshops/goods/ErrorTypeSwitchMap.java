/*
 * Builds a table turning each image-loader failure type into a small case number, letting code
 * switch on these stable numbers rather than raw enum ordinals.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import com.nostra13.universalimageloader.core.assist.FailReason;

class ErrorTypeSwitchMap
{

    /**
     * Indexed by FailType ordinal; the five listed types get 1 to 5, and any other ordinal keeps
     * the default 0.
     */
    static final int $SwitchMap$com$nostra13$universalimageloader$core$assist$FailReason$FailType[];

    static 
    {
        $SwitchMap$com$nostra13$universalimageloader$core$assist$FailReason$FailType = new int[FailReason.FailType.values().length];
        // Each entry has its own try, so a constant missing from the runtime FailType throws
        // NoSuchFieldError for that entry alone and the rest still map.
        try
        {
            $SwitchMap$com$nostra13$universalimageloader$core$assist$FailReason$FailType[FailReason.FailType.IO_ERROR.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            $SwitchMap$com$nostra13$universalimageloader$core$assist$FailReason$FailType[FailReason.FailType.DECODING_ERROR.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            $SwitchMap$com$nostra13$universalimageloader$core$assist$FailReason$FailType[FailReason.FailType.NETWORK_DENIED.ordinal()] = 3;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            $SwitchMap$com$nostra13$universalimageloader$core$assist$FailReason$FailType[FailReason.FailType.OUT_OF_MEMORY.ordinal()] = 4;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            $SwitchMap$com$nostra13$universalimageloader$core$assist$FailReason$FailType[FailReason.FailType.UNKNOWN.ordinal()] = 5;
        }
        catch (NoSuchFieldError ignored) { }
    }
}
