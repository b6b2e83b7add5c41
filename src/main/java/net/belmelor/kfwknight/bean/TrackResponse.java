/*
 * Adds a message and two integer frequency fields to BaseResponse.
 */
package net.belmelor.kfwknight.bean;

public class TrackResponse extends BaseResponse{

    public String message;
    public int r_frequency ;

    public int a_frequency;
}
