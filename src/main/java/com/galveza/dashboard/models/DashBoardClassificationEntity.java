package com.galveza.dashboard.models;

public class DashBoardClassificationEntity {
}
