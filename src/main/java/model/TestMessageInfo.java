package model;

import java.io.Serializable;

/**
 * The "info_TEST_001" part of an old-template push (a test message); nothing reads its fields.
 */
public class TestMessageInfo implements Serializable {
}
