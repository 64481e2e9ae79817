// Replacement for the source analytics SDK (not served here), written from KLXLData's calls.
package com.dalsalia.sourceanalyticssdk;

public class AopConstants {
    public enum SourceDataGameMatchStatus {
        SourceDataGameMatchStatusUncompleted,
        SourceDataGameMatchStatusSuccess,
        SourceDataGameMatchStatusFail,
        SourceDataGameMatchStatusWin,
        SourceDataGameMatchStatusLose,
        SourceDataGameMatchStatusDraw
    }
}
