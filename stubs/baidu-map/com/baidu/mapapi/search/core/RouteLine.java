// Stand-in for the Baidu Map SDK's RouteLine: a planned route with its length, time and steps.
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> {
    private RouteNode starting;
    private RouteNode terminal;
    private int distance;
    private int duration;
    private String title;
    private List<T> steps;

    public RouteNode getStarting() { return starting; }
    public void setStarting(RouteNode starting) { this.starting = starting; }
    public RouteNode getTerminal() { return terminal; }
    public void setTerminal(RouteNode terminal) { this.terminal = terminal; }
    public int getDistance() { return distance; }
    public void setDistance(int distance) { this.distance = distance; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public List<T> getAllStep() { return steps; }
    public void setSteps(List<T> steps) { this.steps = steps; }
}
