// Stand-in for the app's remote GraphQL API: the data side of the stub server, which answers every
// root field by filtering, ordering and paging the records of data.json.
package stubs.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds data.json: one list of records per root field. Values written "now", "now+90m",
 * "now-2h" or "now+1d" are turned into ISO local date-times of Europe/Amsterdam when loaded (the
 * API sends times without an offset, and the app reads them in that zone), so "current"
 * broadcasts stay current whenever the server starts. With "@" after it ("now+10m@") the value
 * carries the zone's offset, as the chart's broadcast times do.
 */
final class DataStore {
    private static final Set<String> PAGING = Set.of("limit", "page", "order_by", "order_direction");
    private static final Pattern RELATIVE = Pattern.compile("now(?:([+-]\\d+)([mhd]))?(@)?");
    private static final ZoneId ZONE = ZoneId.of("Europe/Amsterdam");
    /** Filter arguments named after the record property they compare with. */
    private static final Map<String, String> PROPERTIES = Map.of("programme", "radio_programmes", "feed", "podcast_feeds",
            "subcategory", "category");

    private final Map<String, Object> data;
    /** The time of the start, or the stubs.server.now property (a local date-time of the zone) when a test sets it. */
    private final LocalDateTime now = (System.getProperty("stubs.server.now") == null ? LocalDateTime.now(ZONE)
            : LocalDateTime.parse(System.getProperty("stubs.server.now"))).withNano(0);
    /** How far a test has moved the clock on since the start (StubServer.moveClock). */
    static volatile java.time.Duration clockMoved = java.time.Duration.ZERO;

    @SuppressWarnings("unchecked")
    DataStore(Map<String, Object> data) {
        this.data = (Map<String, Object>) resolveTimes(data);
    }

    /**
     * The page object of a root field: records of that field matching every filter argument,
     * ordered by order_by, then page {@code page} (from 1) of {@code limit} records.
     */
    Map<String, Object> page(String rootField, Map<String, Object> arguments) {
        List<Map<String, Object>> records = new ArrayList<>();
        for (Object record : (Collection<?>) data.getOrDefault(rootField, List.of())) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) record;
            if (arguments.entrySet().stream().allMatch(argument -> PAGING.contains(argument.getKey())
                    || argument.getValue() == null || matches(map, argument.getKey(), argument.getValue()))) {
                records.add(map);
            }
        }
        Object orderBy = arguments.get("order_by");
        if (orderBy != null) {
            Comparator<Map<String, Object>> order = Comparator.comparing(
                    record -> String.valueOf(record.get(orderBy)), Comparator.nullsLast(Comparator.naturalOrder()));
            records.sort("desc".equalsIgnoreCase(String.valueOf(arguments.get("order_direction"))) ? order.reversed() : order);
        }
        int total = records.size();
        int limit = arguments.get("limit") instanceof Integer value && value > 0 ? value : Math.max(total, 1);
        int page = arguments.get("page") instanceof Integer value && value > 0 ? value : 1;
        int from = Math.min((page - 1) * limit, total);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("total", total);
        result.put("current_page", page);
        result.put("last_page", Math.max(1, (total + limit - 1) / limit));
        result.put("data", records.subList(from, Math.min(from + limit, total)));
        if (arguments.containsKey("types")) {
            // A search also counts the matches of each type, whatever types were asked for.
            Map<String, Object> allTypes = new LinkedHashMap<>(arguments);
            allTypes.keySet().removeAll(Set.of("types", "limit", "page"));
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Object record : (List<?>) page(rootField, allTypes).get("data")) {
                counts.merge(String.valueOf(((Map<?, ?>) record).get("type")), 1, Integer::sum);
            }
            List<Map<String, Object>> totals = new ArrayList<>();
            counts.forEach((type, count) -> totals.add(Map.of("name", type, "value", String.valueOf(count))));
            result.put("totals", totals);
        }
        return result;
    }

    /**
     * One filter argument against one record. id/slug/channel/programme/feed compare with the
     * property of that name (or, for a list or object property, any element's or its id/slug);
     * "ids" with the id; has_X/with_X ask for a non-empty X; date_range is "current" or a day.
     */
    private boolean matches(Map<String, Object> record, String name, Object wanted) {
        switch (name) {
            case "ids":
                return ((Collection<?>) wanted).stream().anyMatch(id -> same(record.get("id"), id));
            case "date_range":
                return inRange(record, String.valueOf(wanted));
            case "query":
                return String.valueOf(record.get("title")).toLowerCase().contains(String.valueOf(wanted).toLowerCase());
            case "types":
                return ((Collection<?>) wanted).isEmpty() || ((Collection<?>) wanted).contains(record.get("type"));
            case "featured":
            case "current":
                return same(record.get(name), Boolean.TRUE) == (number(wanted) instanceof Integer value && value != 0);
            default:
                break;
        }
        if (wanted instanceof Boolean flag && (name.startsWith("has_") || name.startsWith("with_"))) {
            return present(record, name.substring(name.indexOf('_') + 1)) == flag;
        }
        String property = PROPERTIES.getOrDefault(name, name);
        if (!record.containsKey(property)) {
            return true;
        }
        return same(record.get(property), wanted);
    }

    private boolean present(Map<String, Object> record, String property) {
        if ("audio_assets".equals(property)) {
            Object assets = record.get("radio_audio_assets");
            if (assets instanceof Collection<?> list && !list.isEmpty()) {
                return true;
            }
            Object body = record.get("body");
            return body instanceof Collection<?> parts && parts.stream().anyMatch(part -> part instanceof Map<?, ?> map
                    && "radio_broadcast_item_body_assets".equals(map.get("__typename")));
        }
        Object value = record.get(property);
        return value != null && !Boolean.FALSE.equals(value) && !(value instanceof Collection<?> list && list.isEmpty());
    }

    private static boolean same(Object value, Object wanted) {
        if (value instanceof Collection<?> list) {
            return list.stream().anyMatch(element -> same(element, wanted));
        }
        if (value instanceof Map<?, ?> map) {
            return same(map.get("id"), wanted) || same(map.get("slug"), wanted);
        }
        return value != null && String.valueOf(number(value)).equals(String.valueOf(number(wanted)));
    }

    private boolean inRange(Map<String, Object> record, String range) {
        // A record without a time window (a broadcast item) counts from its publication.
        Object from = record.containsKey("from") ? record.get("from") : record.get("published_at");
        Object until = record.get("until");
        if (from == null) {
            return true;
        }
        LocalDateTime start = LocalDateTime.parse(String.valueOf(from));
        if ("current".equals(range)) {
            LocalDateTime now = this.now.plus(clockMoved);
            return !now.isBefore(start) && (until == null || now.isBefore(LocalDateTime.parse(String.valueOf(until))));
        }
        try {
            return start.toLocalDate().equals(LocalDate.parse(range));
        } catch (RuntimeException notADay) {
            return true;
        }
    }

    /** Gson reads every JSON number as a double; whole numbers are handed on as Integer. */
    static Object number(Object value) {
        if (value instanceof Double number && number == Math.rint(number) && Math.abs(number) < Integer.MAX_VALUE) {
            return number.intValue();
        }
        return value;
    }

    private Object resolveTimes(Object value) {
        if (value instanceof Map<?, ?> map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            map.forEach((key, element) -> copy.put(String.valueOf(key), resolveTimes(element)));
            return copy;
        }
        if (value instanceof List<?> list) {
            return list.stream().map(this::resolveTimes).toList();
        }
        if (value instanceof String text) {
            Matcher matcher = RELATIVE.matcher(text);
            if (matcher.matches()) {
                LocalDateTime time = now;
                if (matcher.group(1) != null) {
                    long amount = Long.parseLong(matcher.group(1));
                    time = switch (matcher.group(2)) {
                        case "m" -> now.plusMinutes(amount);
                        case "h" -> now.plusHours(amount);
                        default -> now.plusDays(amount);
                    };
                }
                return matcher.group(3) != null ? time.atZone(ZONE).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                        : time.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
            }
        }
        return number(value);
    }

    /**
     * The length in seconds (0 when unknown) of the record whose audio_url has this path (any
     * host), or -1 when no record's audio lives there.
     */
    long audioSeconds(String path) {
        return audioSeconds(data, path);
    }

    private static long audioSeconds(Object value, String path) {
        if (value instanceof Map<?, ?> map) {
            Object url = map.get("audio_url");
            if (url instanceof String text && java.net.URI.create(text).getRawPath().equals(path)) {
                Object duration = map.get("duration");
                if (duration instanceof Number number) return number.longValue();
                // "hh:mm:ss" as the podcast feeds write it.
                long seconds = 0;
                for (String part : String.valueOf(duration).split(":")) {
                    seconds = part.matches("\\d+") ? seconds * 60 + Long.parseLong(part) : 0;
                }
                return seconds;
            }
            for (Object element : map.values()) {
                long seconds = audioSeconds(element, path);
                if (seconds >= 0) return seconds;
            }
        } else if (value instanceof List<?> list) {
            for (Object element : list) {
                long seconds = audioSeconds(element, path);
                if (seconds >= 0) return seconds;
            }
        }
        return -1;
    }
}
