// Stand-in server endpoints of family education: categories, followed categories, courses, classes, lessons, learning progress, teachers and reviews (data under "familyeducation").
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FamilyEducationRoutes implements StandInServer.Routes {
    private static final String BASE = "zj-female/";
    /** Reviews by course id: the session's ids, and every rating given. */
    private final Map<String, Map<String, Integer>> reviews = new ConcurrentHashMap<>();

    @Override
    public void register(StandInServer server) {
        JSONObject data = server.data("familyeducation");
        // The discovery blocks in their configured order; course and classroom blocks get the items
        // of their category ("0" for all) (LinkedHashMap of GetStudyListResponse).
        server.route("GET", BASE + "pages/apps/discovery", request -> {
            JSONObject pages = new JSONObject(true);
            for (Object b : data.getJSONArray("discovery")) {
                JSONObject block = (JSONObject) ((JSONObject) b).clone();
                String source = "course_list".equals(block.getString("type")) ? "courses" : "classroom_list".equals(block.getString("type")) ? "classrooms" : null;
                if ("complete_data".equals(block.getString("type"))) {
                    // Courses of the categories that the session follows (and of their children).
                    JSONObject grid = (JSONObject) block.getJSONObject("data").clone();
                    JSONArray items = new JSONArray();
                    Set<String> followed = followed(data, request);
                    for (Object c : data.getJSONArray("courses"))
                        if (followed.contains(((JSONObject) c).getString("categoryId"))) items.add(c);
                    grid.put("items", items);
                    block.put("data", grid);
                }
                if (source != null) {
                    JSONObject grid = (JSONObject) block.getJSONObject("data").clone();
                    String categoryId = grid.getString("categoryId");
                    grid.put("items", page(data.getJSONArray(source), "0".equals(categoryId) ? Map.of() : Map.of("categoryId", categoryId)).get("data"));
                    block.put("data", grid);
                }
                pages.put(block.getString("key"), block);
            }
            return pages;
        });
        server.route("GET", BASE + "categories/course", request -> categories(data, "course_categories"));
        server.route("GET", BASE + "categories/classroom", request -> categories(data, "classroom_categories"));
        // The categories that the session follows (CourseCategoriesResponse); PATCH replaces them with
        // the comma-separated categoryIds.
        server.route("GET", BASE + "me", request -> {
            JSONArray categories = new JSONArray();
            for (Object c : data.getJSONArray("course_categories"))
                if (attention(request.session()).contains(((JSONObject) c).getString("id"))) categories.add(c);
            return new JSONObject().fluentPut("categories", categories);
        });
        server.route("PATCH", BASE + "me", request -> {
            Set<String> attention = attention(request.session());
            attention.clear();
            for (String id : request.params.getOrDefault("categoryIds", "").split(","))
                if (!id.isEmpty()) attention.add(id);
            return new JSONObject().fluentPut("code", 0);
        });
        // A teacher, as the courses list it (TeachersBean).
        for (Object c : data.getJSONArray("courses"))
            for (Object t : ((JSONObject) c).getJSONArray("teachers"))
                server.route("GET", BASE + "users/" + ((JSONObject) t).getString("id"), request -> t);
        server.route("GET", BASE + "courses", request -> page(data.getJSONArray("courses"), request.params));
        server.route("GET", BASE + "classrooms", request -> page(data.getJSONArray("classrooms"), request.params));
        for (Object c : data.getJSONArray("classrooms")) {
            JSONObject classroom = (JSONObject) c;
            String id = classroom.getString("id");
            server.route("GET", BASE + "classrooms/" + id, request -> classroom);
            // The classroom's courses, as list items (FamilyEducationClassDetail).
            server.route("GET", BASE + "classrooms/" + id + "/courses", request -> {
                JSONArray courses = new JSONArray();
                for (Object o : data.getJSONArray("courses"))
                    if (classroom.getJSONArray("courseIds").contains(((JSONObject) o).getString("id")))
                        courses.add(o);
                JSONObject answer = new JSONObject();
                answer.put("courses", courses);
                return answer;
            });
        }
        for (Object c : data.getJSONArray("courses")) {
            JSONObject course = (JSONObject) c;
            String id = course.getString("id");
            // The detail with this session's review flag and the average of all ratings given.
            server.route("GET", BASE + "courses/" + id, request -> {
                JSONObject detail = (JSONObject) course.clone();
                Map<String, Integer> given = reviews.getOrDefault(id, new ConcurrentHashMap<>());
                detail.put("reviews", given.containsKey(request.session().id));
                if (!given.isEmpty())
                    detail.put("rating", String.valueOf(given.values().stream().mapToInt(Integer::intValue).average().getAsDouble()));
                detail.put("isMember", true);
                return detail;
            });
            // Lessons with each task's result for this session.
            server.route("GET", BASE + "courses/" + id + "/item_with_lessons", request -> {
                Map<String, String> results = results(request.session());
                JSONArray lessons = (JSONArray) course.getJSONArray("lessons").clone();
                for (int i = 0; i < lessons.size(); i++) {
                    JSONObject lesson = (JSONObject) lessons.getJSONObject(i).clone();
                    JSONArray tasks = lesson.getJSONArray("tasks");
                    if (tasks != null) {
                        JSONArray withResults = new JSONArray();
                        for (Object t : tasks) {
                            JSONObject task = (JSONObject) ((JSONObject) t).clone();
                            String status = results.get(task.getString("id"));
                            if (status != null)
                                task.put("result", new JSONObject().fluentPut("status", status));
                            withResults.add(task);
                        }
                        lesson.put("tasks", withResults);
                    }
                    lessons.set(i, lesson);
                }
                JSONObject answer = new JSONObject();
                answer.put("tasks", lessons);
                return answer;
            });
            // Finished tasks out of all tasks of the course, in percent.
            server.route("GET", BASE + "me/course_learning_progress/" + id, request -> {
                Map<String, String> results = results(request.session());
                int total = 0, finished = 0;
                for (Object l : course.getJSONArray("lessons")) {
                    JSONArray tasks = ((JSONObject) l).getJSONArray("tasks");
                    if (tasks == null) continue;
                    for (Object t : tasks) {
                        total++;
                        if ("finish".equals(results.get(((JSONObject) t).getString("id")))) finished++;
                    }
                }
                JSONObject answer = new JSONObject();
                answer.put("progress", String.valueOf(total == 0 ? 0 : finished * 100.0 / total));
                return answer;
            });
            for (Object l : course.getJSONArray("lessons")) {
                JSONArray tasks = ((JSONObject) l).getJSONArray("tasks");
                if (tasks == null) continue;
                for (Object t : tasks) {
                    String taskId = ((JSONObject) t).getString("id");
                    // A finished task stays finished; start only marks a task not yet finished.
                    for (String event : new String[]{"start", "finish"}) {
                        server.route("PUT", BASE + "courses/" + id + "/tasks/" + taskId + "/events/" + event, request -> {
                            Map<String, String> results = results(request.session());
                            if (!"finish".equals(results.get(taskId))) results.put(taskId, event);
                            JSONObject answer = new JSONObject();
                            answer.put("result", new JSONObject().fluentPut("status", results.get(taskId)));
                            return answer;
                        });
                    }
                }
            }
        }
        // A rating from 1 to 5 for a course; one per session, a later one replaces it.
        server.route("POST", BASE + "review", request -> {
            int rating;
            try {
                rating = Integer.parseInt(request.params.get("rating"));
            } catch (NumberFormatException e) {
                throw new StandInServer.ApiError(400, "rating missing");
            }
            if (rating < 1 || rating > 5) throw new StandInServer.ApiError(400, "rating out of range");
            reviews.computeIfAbsent(String.valueOf(request.params.get("targetId")), k -> new ConcurrentHashMap<>()).put(request.session().id, rating);
            return new JSONObject().fluentPut("code", 0);
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> results(StandInServer.SessionState session) {
        return (Map<String, String>) session.values.computeIfAbsent("familyeducation_results", k -> new ConcurrentHashMap<String, String>());
    }

    @SuppressWarnings("unchecked")
    private static Set<String> attention(StandInServer.SessionState session) {
        return (Set<String>) session.values.computeIfAbsent("familyeducation_attention", k -> ConcurrentHashMap.newKeySet());
    }

    /** The followed category ids with their children's; none without a session. */
    private static Set<String> followed(JSONObject data, StandInServer.Request request) {
        Set<String> ids = new HashSet<>();
        try {
            ids.addAll(attention(request.session()));
        } catch (StandInServer.ApiError e) {
            return ids;
        }
        for (Object c : data.getJSONArray("course_categories")) {
            JSONObject category = (JSONObject) c;
            JSONArray children = category.getJSONArray("children");
            if (ids.contains(category.getString("id")) && children != null)
                for (Object child : children) ids.add(((JSONObject) child).getString("id"));
        }
        return ids;
    }

    private static JSONObject categories(JSONObject data, String key) {
        return new JSONObject().fluentPut("categories", data.getJSONArray(key));
    }

    /** Items of the category (or all), from offset, at most limit (GetCourseResponse). */
    private static JSONObject page(JSONArray items, Map<String, String> params) {
        String categoryId = params.get("categoryId");
        JSONArray matching = new JSONArray();
        for (Object o : items)
            if (categoryId == null || categoryId.equals(((JSONObject) o).getString("categoryId"))) matching.add(o);
        int offset = params.containsKey("offset") ? Integer.parseInt(params.get("offset")) : 0;
        int limit = params.containsKey("limit") ? Integer.parseInt(params.get("limit")) : 20;
        JSONObject answer = new JSONObject();
        answer.put("data", new JSONArray(matching.subList(Math.min(offset, matching.size()), Math.min(offset + limit, matching.size()))));
        answer.put("total", matching.size());
        return answer;
    }
}
