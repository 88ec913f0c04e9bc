/*
 * An empty domain class with no fields or methods.
 */
package com.draveto.yixi.domain;

public class Video {
}
