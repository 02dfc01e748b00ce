package com.galveza.dashboard.models;

public class DashBoardChartEntity {
}
