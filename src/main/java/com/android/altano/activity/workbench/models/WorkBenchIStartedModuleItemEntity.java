/*
 * Holds one record parsed by fastjson. Fields with @JSONField read the named JSON key, and the
 * rest bind through fastjson's default naming via their setters. Besides instance id, status,
 * title and timestamps, it carries step, handler and deadline details, plus a list of
 * MyStepsEntity label and step id pairs. Accessors only copy values and do no checks.
 */
package com.android.altano.activity.workbench.models;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class WorkBenchIStartedModuleItemEntity {
	private boolean status;      // 状态
	@JSONField(name = "id")
	private String id;
	
	@JSONField(name = "instance_id")
	private String instance_id;
	
	@JSONField(name = "instance_status")
	private String instance_status;
	
	@JSONField(name = "title")
	private String title;
	
	@JSONField(name = "created_at")
	private String created_at;
	
	/**
	 * The key is update_at, matching the field name exactly.
	 */
	@JSONField(name = "update_at")
	private String update_at;
	
	@JSONField(name = "menu_name")
	private String menu_name;
	
	/**
	 * Each JSON element becomes a MyStepsEntity, filled from its label and step_id keys.
	 */
	@JSONField(name = "my_steps")
	private List<MyStepsEntity> my_steps;
	
	/**
	 * Kept as a single string even though the name is plural.
	 */
	@JSONField(name = "current_steps")
	private String current_steps;
	
	private String step_handlers;
	
	/**
	 * is_chaoshi : 是否超时
	 */
	private String is_chaoshi;
	
	private String handlers_id;
	private String handlers_name;
	private String node_id;
	private String step_title;
	private String step_id;
	private String deadline; // 截止日期
	/**
	 * Its getter is is_comissioned_me() rather than a get-prefixed name.
	 */
	private boolean is_comissioned_me; // 是否被委托给我
	
	
	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public boolean is_comissioned_me() {
		return is_comissioned_me;
	}

	public void setIs_comissioned_me(boolean is_comissioned_me) {
		this.is_comissioned_me = is_comissioned_me;
	}

	public String getNode_id() {
		return node_id;
	}

	public void setNode_id(String node_id) {
		this.node_id = node_id;
	}

	public String getStep_id() {
		return step_id;
	}

	public void setStep_id(String step_id) {
		this.step_id = step_id;
	}

	public String getStep_title() {
		return step_title;
	}

	public void setStep_title(String step_title) {
		this.step_title = step_title;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getHandlers_id() {
		return handlers_id;
	}

	public void setHandlers_id(String handlers_id) {
		this.handlers_id = handlers_id;
	}

	public String getHandlers_name() {
		return handlers_name;
	}

	public void setHandlers_name(String handlers_name) {
		this.handlers_name = handlers_name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInstance_id() {
		return instance_id;
	}

	public void setInstance_id(String instance_id) {
		this.instance_id = instance_id;
	}

	public String getInstance_status() {
		return instance_status;
	}

	public void setInstance_status(String instance_status) {
		this.instance_status = instance_status;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public String getUpdate_at() {
		return update_at;
	}

	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}

	public String getMenu_name() {
		return menu_name;
	}

	public void setMenu_name(String menu_name) {
		this.menu_name = menu_name;
	}

	public List<MyStepsEntity> getMy_steps() {
		return my_steps;
	}

	public void setMy_steps(List<MyStepsEntity> my_steps) {
		this.my_steps = my_steps;
	}

	public String getCurrent_steps() {
		return current_steps;
	}

	public void setCurrent_steps(String current_steps) {
		this.current_steps = current_steps;
	}

	public String getStep_handlers() {
		return step_handlers;
	}

	public void setStep_handlers(String step_handlers) {
		this.step_handlers = step_handlers;
	}
	
	public String getIs_chaoshi() {
		return is_chaoshi;
	}

	public void setIs_chaoshi(String is_chaoshi) {
		this.is_chaoshi = is_chaoshi;
	}

	/**
	 * Static, so it can be created without an enclosing entity. It holds one step label with its
	 * step id.
	 */
	public static class MyStepsEntity{
		private String label;
		private String step_id;
		
		public String getLabel() {
			return label;
		}
		public void setLabel(String label) {
			this.label = label;
		}
		public String getStep_id() {
			return step_id;
		}
		public void setStep_id(String step_id) {
			this.step_id = step_id;
		}
	}
}
