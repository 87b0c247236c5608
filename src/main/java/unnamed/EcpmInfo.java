package unnamed;

import java.util.Map;

/** The eCPM record of one ad impression as the mediation SDK reports it. */
public interface EcpmInfo {
    String getRequestId();

    String getSlotId();

    /** The price as decimal text, e.g. "12.50". */
    String getEcpm();

    String getSubChannel();

    String getSdkName();

    String getCustomSdkName();

    String getRitType();

    String getSegmentId();

    String getAbTestId();

    String getScenarioId();

    String getLevelTag();

    Integer getReqBiddingType();

    Map<String, String> getCustomData();
}
