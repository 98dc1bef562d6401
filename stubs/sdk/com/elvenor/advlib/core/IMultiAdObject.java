package com.elvenor.advlib.core;

/**
 * Stand-in for the ad SDK's loaded-ad handle. The video feed only keeps one on a row model; no ad
 * is ever loaded here, so it has no members yet.
 */
public interface IMultiAdObject {
}
