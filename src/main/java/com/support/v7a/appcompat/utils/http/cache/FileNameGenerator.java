/*
 * Maps a URL to a cache file name.
 */
package com.support.v7a.appcompat.utils.http.cache;

public interface FileNameGenerator {
    public String generate(String url);
}
