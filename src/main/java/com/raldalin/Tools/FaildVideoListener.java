package com.raldalin.Tools;

/**
 * The fail listener a video adapter is handed.
 */
public interface FaildVideoListener {
}
