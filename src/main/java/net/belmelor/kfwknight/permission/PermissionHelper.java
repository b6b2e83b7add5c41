package net.belmelor.kfwknight.permission;

public final class PermissionHelper {
}
