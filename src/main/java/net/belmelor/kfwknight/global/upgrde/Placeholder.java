package net.belmelor.kfwknight.global.upgrde;

/**
 * 内容无，仅占位
 */
public class Placeholder {
}
