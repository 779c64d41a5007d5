// Stand-in for the app's backend server: notebooks (create_notebook, update_notebook,
// all_notebooks, delete_notebooks).
package com.mellemex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class NotebookRoutes {
    private NotebookRoutes() {
    }

    static void register(Router r, Store store) {
        r.add("POST", "create_notebook", (req, a) -> {
            String heading = req.str("notebookHeading");
            if (heading == null || heading.trim().isEmpty()) return Res.error(400, "Notebook heading is required");
            JsonObject n = new JsonObject();
            String id = store.newId();
            n.addProperty("_id", id);
            n.addProperty("userId", a.id);
            n.addProperty("notebookHeading", heading);
            n.addProperty("notebookContent", SongRoutes.orEmpty(req.str("notebookContent")));
            n.addProperty("created_at", store.nowText());
            n.addProperty("updated_at", store.nowText());
            a.notebooks.put(id, n);
            return Res.created("Notebook created successfully", "data7", n.deepCopy());
        });

        r.add("PUT", "update_notebook/{Id}", (req, a) -> {
            JsonObject n = a.notebooks.get(req.param("Id"));
            if (n == null) return Res.error(404, "Notebook not found");
            String heading = req.str("notebookHeading");
            if (heading != null) {
                if (heading.trim().isEmpty()) return Res.error(400, "Notebook heading is required");
                n.addProperty("notebookHeading", heading);
            }
            String content = req.str("notebookContent");
            if (content != null) n.addProperty("notebookContent", content);
            n.addProperty("updated_at", store.nowText());
            return Res.ok("Notebook updated successfully", n.deepCopy());
        });

        r.add("GET", "all_notebooks", (req, a) -> {
            JsonArray list = new JsonArray();
            for (JsonObject n : a.notebooks.values()) list.add(n.deepCopy());
            return Res.ok(list.size() + " notebooks", list);
        });

        r.add("POST", "delete_notebooks", (req, a) -> {
            int n = 0;
            for (String id : req.ids()) if (a.notebooks.remove(id) != null) n++;
            if (n == 0) return Res.error(404, "No matching notebook found");
            return Res.ok(n + " notebook(s) deleted successfully", null);
        });
    }
}
