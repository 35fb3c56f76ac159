package unnamed;

/** The app's codes for the audio module's errors. */
public interface ErrorCodeProvider {
    int getNoPermissionCode();

    int getInitFailedCode();

    int getBusyCode();

    int getStorageFullCode();

    int getTimeoutCode();

    int getFocusLostCode();

    int getRecordFailedCode();

    int getTooShortCode();

    int getPlayFailedCode();

    int getDeviceErrorCode();

    /** Short reads in a row after which a record counts as failed (reported 2170). */
    default int pcmMaxFrameLimit() {
        return 50;
    }

    /** Short reads in a row after which the record permission counts as refused (failure 5). */
    default int pcmAuthFrameLimit() {
        return 10;
    }

    /** The sample checks look at the buffers read from this long after the first one ... */
    default long checkStartMillis() {
        return 500;
    }

    /** ... until this long after it. */
    default long checkEndMillis() {
        return 5000;
    }

    /** A buffer is silent when at least its byte length / this many samples are zero. */
    default int recordValidDivisor() {
        return 4;
    }

    /** Silent buffers in a row after which the record is reported invalid (2171). */
    default int recordValidCountLimit() {
        return 50;
    }

    /** All-zero buffers in a row after which the record permission counts as refused (failure 6). */
    default int authInvalidCountLimit() {
        return 50;
    }

    /** A buffer is clipped when at least its byte length / this many samples are at full scale. */
    default int distortionDivisor() {
        return 10;
    }

    /** Clipped buffers in a row after which the input is reported distorted (2213). */
    default int distortionCountLimit() {
        return 50;
    }

    /** A side whose failed writes reach 1 / this of its writes is reported (2220, 2221). */
    default int bufferErrorDivisor() {
        return 20;
    }
}
