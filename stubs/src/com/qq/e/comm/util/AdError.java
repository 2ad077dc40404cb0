// Stand-in for the Tencent GDT ad SDK, which no registry serves: a splash ad that is a plain placeholder view.
package com.qq.e.comm.util;

/**
 * The stand-in's ads always load, so it never reports an error.
 */
public class AdError {
}
