// Stand-in for the mail SDK's OSS report kinds (not served by any registry): O an operation, E an error, S a
// statistic.
package moai.oss;

public enum ReportType {
    O, E, S
}
