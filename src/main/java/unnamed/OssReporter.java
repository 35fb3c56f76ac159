package unnamed;

import moai.oss.ReportType;

/** What the mail SDK's OSS log hands its reports to. */
public interface OssReporter {
    void reportParams(int logId, ReportType type, String params, String checkSum);

    void reportItem(int accountId, int logId, String itemName, ReportType reportType, String params);

    void log(String msg);

    void reportStat(int statKey, String itemName, double num, ReportType type, String checkSum);

    void reportIdValue(int accountId, int idKey, int subLogId, int value);
}
