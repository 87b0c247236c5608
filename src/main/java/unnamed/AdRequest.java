/*
 * A plain holder of public, mutable fields with no logic of its own: a loader sets only the fields
 * its format uses, and every other field keeps the Java default of null, 0 or false.
 */
package unnamed;

/**
 * Slot of an SDK load: the fields each format's loader fills in (their names differ by format,
 * as each loader sets them).
 */
public final class AdRequest {
    public String codeId;
    public String slotId;
    public int adCount;
    public boolean supportDeepLink;
    public boolean renderControl;
    public boolean supportRenderControl;
    public boolean preload;
    public int imageWidth;
    public int imageHeight;
    public float expressWidth;
    public float expressHeight;
    public float expressViewWidth;
    public float expressViewHeight;
    public String userId;
    public int orientation;
    public boolean autoPlay;
    public String rewardName;
    public int rewardAmount;
    public int adType;
    public int nativeAdType;
    public int durationType;
    public int priority;
    public int adLoadSeq;
    public int loadSeq;
    public int loadSequence;
    /**
     * Both of these fields hold a LoadState, and either one may stay null when the loader that
     * fills the request sets the other.
     */
    public LoadState loadState;
    public LoadState loadType;
    public AdConfig2 mediationConfig;
    public AdConfig2 mediationSlot;
    public AdConfig2 rewardItem;
    /**
     * These fields are plain Object, so a reader must cast each one to whatever type the loader
     * stored in it.
     */
    public Object mediaExtra;
    public Object extra;
    public Object extraInfo;
    public Object extraJson;
    public Object extraParams;
    public Object extraObject;
    public Object extData;
    public Object ext;
    public Object userData;
    public Object keywords;
    public Object contentInfo;
    public Object tag;
    public Object loadTag;
    public Object adId;
    public Object adm;
    public Object bidAdm;
    public Object bidToken;
    public Object primeRit;
    public Object creativeId;
    public Object externalAbVid;
}
