package api;

import F9.t_2;

import java.util.List;

public interface SearchApi {
  /**
   * Returns plain strings, with no model wrapping them.
   */
  @F9.f_2("api/search/suggest")
  D9.b_2<List<String>> suggestSearch(@t_2("query") String query);
}
