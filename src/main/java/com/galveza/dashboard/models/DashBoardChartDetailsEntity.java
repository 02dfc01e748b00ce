package com.galveza.dashboard.models;

public class DashBoardChartDetailsEntity {
}
