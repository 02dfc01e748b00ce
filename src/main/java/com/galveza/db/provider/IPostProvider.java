package com.galveza.db.provider;

/**
 * A post that names its poster type ("0" text, "1" image, "2" link, "3" text and image, ...).
 */
public interface IPostProvider {

    /**
     * The type is a string code, so compare it with equals, not as a number.
     */
    String getPosterType();
}
