<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>Bulk verification</title></head>
<body>
<h1>Bulk verification</h1>
<c:if test="${not empty sessionScope.ErrorInfo}">
  <p><strong>The address server could not be reached:</strong> <c:out value="${sessionScope.ErrorInfo}"/></p>
</c:if>
<form method="post" action="Controller">
  <input type="hidden" name="Command" value="BulkVerify">
  <p><label for="country">Country</label>
  <select id="country" name="DataId">
  <c:forEach items="${sessionScope.DropList}" var="dataSet">
    <option value="<c:out value="${dataSet.ID}"/>" ${dataSet.ID == DataId ? 'selected' : ''}><c:out value="${dataSet.name}"/></option>
  </c:forEach>
  </select></p>
  <p><label for="addresses">Addresses, one a line</label><br>
  <textarea id="addresses" name="UserInput" rows="10" cols="60"><c:out value="${UserInput}"/></textarea></p>
  <input type="submit" value="Verify">
</form>
<p><a href="index.htm">Start page</a></p>
</body>
</html>
