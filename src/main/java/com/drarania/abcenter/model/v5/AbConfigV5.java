package com.drarania.abcenter.model.v5;

/**
 * A v5 A/B config.
 */
public class AbConfigV5 {
}
