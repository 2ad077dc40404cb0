package com.zalsafen.gagazhuan.client.util.permissons;

/**
 * MainActivity only declares a field of this type.
 */
public class PermissionHelper {
}
