/*
 * Links organization entities into a parent/child graph and sorts entity lists in place. buildTree
 * indexes entities by id, then attaches each entity to the one whose id matches its parent value,
 * and records the link on both sides. sortByLevel and sortByLevelDown order by level, rising or
 * falling, and then by rising order. sortByName orders colleagues by id.
 */
package com.galveza.organizationstructure.utils;

import com.altano.appresource.entity.OrgColleaguesEntity;
import com.altano.appresource.entity.OrganizationStructureEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrgStructureUtil {
    private OrgStructureUtil() {

    }

    /**
     * Returns every entity, not only roots, in HashMap iteration order; the tree itself lives in
     * the getData() and getParentData() lists. Example: ids 1 and 2, with 2's parent set to 1,
     * give 1.data=[2] and 2.parentData=[1], and both appear in the result. Links are appended, so
     * running this twice on the same objects adds each link again.
     */
    public static List<OrganizationStructureEntity> buildTree(List<OrganizationStructureEntity> dataList) {
        Map<Long, OrganizationStructureEntity> map = new HashMap<>();
        for (OrganizationStructureEntity entity : dataList) {
            map.put(entity.getId(), entity);
        }
        for (OrganizationStructureEntity entity : dataList) {
            // An entity whose parent id is not in the list gets no link and so acts as a root.
            if (map.containsKey(entity.getParent())) {
                map.get(entity.getParent()).getData().add(entity);
                entity.getParentData().add(map.get(entity.getParent()));
            }
        }
        List<OrganizationStructureEntity> result = new ArrayList<>();
        for (Map.Entry<Long, OrganizationStructureEntity> entry : map.entrySet()) {
            result.add(entry.getValue());
        }
        return result;
    }

    public static void sortByLevel(List<OrganizationStructureEntity> data) {
        // Collections.sort is stable, so entities with equal level and equal order keep their
        // input order.
        Collections.sort(data, new Comparator<OrganizationStructureEntity>() {
            @Override
            public int compare(OrganizationStructureEntity o1, OrganizationStructureEntity o2) {
                if (o1.getLevel() == o2.getLevel()) {
                    if (o1.getOrder() == o2.getOrder()) {
                        return 0;
                    } else {
                        if (o1.getOrder() - o2.getOrder() > 0) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                } else {
                    if (o1.getLevel() - o2.getLevel() > 0) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            }
        });
    }

    public static void sortByLevelDown(List<OrganizationStructureEntity> data) {
        Collections.sort(data, new Comparator<OrganizationStructureEntity>() {
            @Override
            public int compare(OrganizationStructureEntity o1, OrganizationStructureEntity o2) {
                if (o1.getLevel() == o2.getLevel()) {
                    if (o1.getOrder() == o2.getOrder()) {
                        return 0;
                    } else {
                        if (o1.getOrder() - o2.getOrder() > 0) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                } else {
                    // Only the level test is reversed: higher levels come first, while ties still
                    // sort by rising order.
                    if (o1.getLevel() - o2.getLevel() > 0) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            }
        });
    }

    public static void sortByName(List<OrgColleaguesEntity> data) {
        Collections.sort(data, new Comparator<OrgColleaguesEntity>() {
            @Override
            public int compare(OrgColleaguesEntity o1, OrgColleaguesEntity o2) {
                // Sorts by id ascending, using the id type's own compareTo.
                return o1.getId().compareTo(o2.getId());
            }
        });
    }
}
