package app.api;

import cz.h0_2;

import lv.b0_2;

import q30.f;
import q30.w_2;
import q30.y_2;

/**
 * Two ways to download the same url; only the first has w_2.
 */
public interface FileDownloadApi {
    @f
    @w_2
    b0_2<h0_2> downloadFileFromNet(@y_2 String url);

    @f
    n30.b_2<h0_2> downloadFileFromNetSync(@y_2 String url);
}
