package com.drarania.abcenter.model.v6;

/**
 * A rule of the config that takes parameters out of the result.
 */
public class AbParamExcludeRule {
}
