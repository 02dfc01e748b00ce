package com.android.altano.activity.portal.data;

import java.util.List;

public class WorkBenchNoTodoItem {

    /**
     * An int. The view appends an empty string to turn it into the instanceId extra.
     */
    private int instance_id;
    private String instance_status;
    private String workflow_id;
    private String created_at;
    private String title;
    private String menu_name;
    private String update_at;
    /**
     * Can be null. The view checks for null and for empty before it reads the last entry.
     */
    private List<MyStepsBean> my_steps;
    /**
     * Order matters to the view, which treats the last element as the node to open.
     */
    private List<CurrentStepsBean> current_steps;

    public int getInstance_id() {
        return instance_id;
    }

    public void setInstance_id(int instance_id) {
        this.instance_id = instance_id;
    }

    public String getInstance_status() {
        return instance_status;
    }

    public void setInstance_status(String instance_status) {
        this.instance_status = instance_status;
    }

    public String getWorkflow_id() {
        return workflow_id;
    }

    public void setWorkflow_id(String workflow_id) {
        this.workflow_id = workflow_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public List<MyStepsBean> getMy_steps() {
        return my_steps;
    }

    public void setMy_steps(List<MyStepsBean> my_steps) {
        this.my_steps = my_steps;
    }

    public List<CurrentStepsBean> getCurrent_steps() {
        return current_steps;
    }

    public void setCurrent_steps(List<CurrentStepsBean> current_steps) {
        this.current_steps = current_steps;
    }

    /**
     * One step the user took part in. The view reads only step_id, from the last entry, as the
     * stepid extra.
     */
    public static class MyStepsBean {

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

    /**
     * One open step of the instance. The view sends this step's step_id, not the int node_id, as
     * the nodeId extra.
     */
    public static class CurrentStepsBean {

        private int node_id;
        private String step_title;
        private ComissionedToBean comissioned_to;
        private String step_id;
        /**
         * Elements are untyped, so a reader must check each element's type itself.
         */
        private List<?> deadline;
        private List<StepHandlersBean> step_handlers;

        public int getNode_id() {
            return node_id;
        }

        public void setNode_id(int node_id) {
            this.node_id = node_id;
        }

        public String getStep_title() {
            return step_title;
        }

        public void setStep_title(String step_title) {
            this.step_title = step_title;
        }

        public ComissionedToBean getComissioned_to() {
            return comissioned_to;
        }

        public void setComissioned_to(ComissionedToBean comissioned_to) {
            this.comissioned_to = comissioned_to;
        }

        public String getStep_id() {
            return step_id;
        }

        public void setStep_id(String step_id) {
            this.step_id = step_id;
        }

        public List<StepHandlersBean> getStep_handlers() {
            return step_handlers;
        }

        public void setStep_handlers(List<StepHandlersBean> step_handlers) {
            this.step_handlers = step_handlers;
        }

        public List<?> getDeadline() {
            return deadline;
        }

        public void setDeadline(List<?> deadline) {
            this.deadline = deadline;
        }

        /**
         * Two flags that default to false. Its accessors are declared before its fields, which
         * makes no difference in Java.
         */
        public static class ComissionedToBean {
            public boolean isIs_comissioned_me() {
                return is_comissioned_me;
            }

            public void setIs_comissioned_me(boolean is_comissioned_me) {
                this.is_comissioned_me = is_comissioned_me;
            }

            private boolean status;
            private boolean is_comissioned_me;

            public boolean isStatus() {
                return status;
            }

            public void setStatus(boolean status) {
                this.status = status;
            }
        }

        /**
         * A handler of a current step, kept as an id and name pair of Strings.
         */
        public static class StepHandlersBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
